/*
 * Envelope carrying a code, the originating request and a payload; send posts it to a Handler with
 * the code as the message's what and itself as obj.
 */
package com.cyvolio.common.lixian;

import android.os.Handler;

public class TaskMessage {
	public int code;
	public AsyncRequest task;
	public Object payload;

	public TaskMessage(int code, AsyncRequest request) {
		this.code = code;
		task = null;
		payload = null;
		task = request;
	}

	public void send(Handler dest) {
		dest.obtainMessage(code, this).sendToTarget();
	}

	public void setPayload(Object data) {
		payload = data;
	}
}
