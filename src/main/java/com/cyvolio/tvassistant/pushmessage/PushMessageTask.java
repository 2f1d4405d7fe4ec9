/*
 * Runnable run on the thread PushMessageCallback starts. It casts the reply to PushMessageResponse
 * and passes it, with the status, to handleQueryResult.
 */
package com.cyvolio.tvassistant.pushmessage;

import com.cyvolio.tvassistant.protocol.PushMessageResponse;

class PushMessageTask implements Runnable {
	final PushMessageCallback callback;
	final Object result;
	final int what;
	PushMessageTask(PushMessageCallback callback, int what, Object result){
		this.callback = callback;
		this.result = result;
		this.what = what;
	}
	@Override
	public void run() {
		callback.manager.handleQueryResult(what, (PushMessageResponse)result);
	}
}
