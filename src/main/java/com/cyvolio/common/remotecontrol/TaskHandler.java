/*
 * Android handler that passes each message it receives, unchanged, to the request it was built
 * for.
 */
package com.cyvolio.common.remotecontrol;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
	final BaseRequest task;

	TaskHandler(BaseRequest task) {
		this.task = task;
	}

	@Override
	public void handleMessage(Message msg) {
		task.handleMessage(msg);
	}
}
