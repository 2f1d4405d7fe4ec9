package com.cyvolio.tvassistant.controller;

/**
 * Mutable holder shared with ControllerConnectListener. It stays false until a CONNECTED state
 * arrives.
 */
class ConnectFlag {
	final ControllerActivity activity;
	boolean connected;
	ConnectFlag(ControllerActivity activity) {
		this.activity = activity;
		connected = false;
	}
}
