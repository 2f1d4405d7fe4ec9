package com.cyvolio.tvassistant;

public enum CleanActivity$CleanState {
	INIT, SCAN_START, SCAN_COMPLETE, CLEAN;
}
