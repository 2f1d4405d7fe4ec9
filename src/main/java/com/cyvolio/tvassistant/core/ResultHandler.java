package com.cyvolio.tvassistant.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * Delivers the connect flow's results on the main thread: what 0 an attempt started (arg1 its
 * connectId), 1 its result (arg1 0 or -1, arg2 the connectId), 2 the device lost (arg1 the
 * reason). It keeps the state that queryConnectState answers, then tells the status listeners.
 */
class ResultHandler extends Handler {
	final DeviceConnectManager owner;

	ResultHandler(DeviceConnectManager owner) {
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		Device device = (Device) msg.obj;
		if (msg.what == 0) {
			owner.connectState = msg.arg1;
		} else if (msg.what == 1) {
			owner.connectState = msg.arg2;
		}
		owner.lastConnected = device;
		ArrayList<DeviceEventListener> listeners;
		synchronized (owner.statusListeners) {
			listeners = new ArrayList<DeviceEventListener>(owner.statusListeners);
		}
		for (DeviceEventListener listener : listeners) {
			if (msg.what == 0) {
				listener.onConnecting(msg.arg1, device);
			} else if (msg.what == 1) {
				listener.onConnected(msg.arg1, msg.arg2, device);
			} else if (msg.what == 2) {
				listener.onDisconnected(device, msg.arg1);
			}
		}
	}
}
