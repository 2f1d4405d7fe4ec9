package com.cyvolio.common.remotecontrol;

import android.os.Handler;
import android.os.Message;

class RemoteControlHandler extends Handler {
	final RemoteControl remoteControl;

	RemoteControlHandler(RemoteControl remoteControl) {
		this.remoteControl = remoteControl;
	}

	@Override
	public void handleMessage(Message msg) {
		// request message codes lie in this range and are routed back to their request
		if (msg.what > 1000000
				&& msg.what < 2000000) {
			// In this range obj must be a HandlerMessage. A null obj or a null task is dropped
			// silently.
			HandlerMessage hm = (HandlerMessage) msg.obj;
			if (hm != null) {
				BaseRequest t = hm.getTask();
				if (t != null) {
					t.handleMessage(msg);
				}
			}
		} else {
			switch (msg.what) {
			case 10000:
				break;
			case 10002:
				break;
			case 10003:
				break;
			}
		}

	}
}
