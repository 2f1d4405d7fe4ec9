/*
 * Pairs a request with a message code and posts itself to a Handler as the message's obj.
 */
package com.cyvolio.common.remotecontrol;

import android.os.Handler;
import android.os.Message;

public class HandlerMessage {

	private BaseRequest task = null;
	private int what = 0;
	
	public HandlerMessage(BaseRequest task, int what){
		this.task = task;
		this.what = what;
	}

	public BaseRequest getTask() {
		return task;
	}
	
	/**
	 * The handler must be non-null; the receiver gets this object back from msg.obj.
	 */
	public void sendToHandler(Handler handler){
		Message msg = handler.obtainMessage(what);
		msg.setTarget(handler);
		msg.obj = this;
		handler.sendMessage(msg);
	}
}
