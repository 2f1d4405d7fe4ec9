/*
 * Runs on the looper of the thread that called LixianManager.init. Messages whose what lies
 * strictly between 100000 and 200000, which includes the 100001 pending-callback code, are passed
 * to their request's dispatch.
 */
package com.cyvolio.common.lixian;

import android.os.Handler;
import android.os.Message;

class ManagerHandler extends Handler {
	final LixianManager manager;

	ManagerHandler(LixianManager m) {
		manager = m;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what > 100000 && message.what < 200000) {
			TaskMessage msg = (TaskMessage) message.obj;
			AsyncRequest task = msg.task;
			if (task != null) {
				task.dispatch(msg);
				return;
			}
		} else if (message.what == 10000 || message.what == 10001
				|| message.what == 10002) {
		} 
		else if(message.what == 10003){
		}
		
	}
}
