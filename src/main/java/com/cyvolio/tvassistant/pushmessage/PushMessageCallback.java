/*
 * Receives the push-message reply and handles it on a newly started thread through
 * PushMessageTask, not on the thread that delivered it.
 */
package com.cyvolio.tvassistant.pushmessage;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class PushMessageCallback implements ResponseCallback {
	final PushMessageManager manager;
	PushMessageCallback(PushMessageManager manager){
		this.manager = manager;
	}
	@Override
	public void onResult(int what, Object result) {
		Thread t = new Thread(new PushMessageTask(this, what, result));
        t.start();
	}
}
