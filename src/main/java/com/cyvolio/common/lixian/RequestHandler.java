/*
 * Per-request handler that passes each message's TaskMessage to its request's dispatch, on the
 * looper of the thread that built the request.
 */
package com.cyvolio.common.lixian;

import android.os.Handler;
import android.os.Message;

class RequestHandler extends Handler {
	final AsyncRequest request;

	RequestHandler(AsyncRequest r) {
		request = r;
	}

	@Override
	public void handleMessage(Message message) {
		TaskMessage msg = (TaskMessage) message.obj;
		request.dispatch(msg);
	}
}
