package com.cyvolio.tvassistant.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Paces ControllerManager's key queue: message 1 sends the next key, message 2 ends the 300 ms
 * pause after a key and then sends the next one.
 */
class ManagerHandler extends Handler {
	final ControllerManager manager;

	ManagerHandler(ControllerManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2) {
			manager.sending.set(false);
		}
		if (msg.what == 1 || msg.what == 2) {
			manager.sendNextKey();
		}
	}
}
