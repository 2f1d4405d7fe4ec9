package com.cyvolio.tvassistant.controller;

import com.cyvolio.tvassistant.BaseGuideActivity;

/**
 * Mutable holder shared with ControllerConnectListener and GestureConnectListener. It stays false
 * until a CONNECTED state arrives.
 */
class ConnectFlag {
	final BaseGuideActivity activity;
	boolean connected;
	ConnectFlag(BaseGuideActivity activity) {
		this.activity = activity;
		connected = false;
	}
}
