package com.cyvolio.common.lixian;

import android.os.Handler;
import android.os.Message;

class ManagerHandler extends Handler {
	final LixianManager manager;

	ManagerHandler(LixianManager m) {
		manager = m;
	}

	@Override
	public void handleMessage(Message arg0) {
		// Only codes between 100000 and 200000 carry a TaskMessage. Messages without a request are
		// dropped, and other codes are ignored.
		if (arg0.what > 100000 && arg0.what < 200000) {
			TaskMessage msg = (TaskMessage) arg0.obj;
			AsyncRequest task = msg.task;
			if (task != null) {
				task.dispatch(msg);
				return;
			}
		} else if (arg0.what == 10000 || arg0.what == 10001
				|| arg0.what == 10002) {
		} 
		else if(arg0.what == 10003){
		}
		
	}
}
