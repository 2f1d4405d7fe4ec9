/*
 * Carries one app-list reply from PlayCallbackForwarder onto PlayManager's handler, where run()
 * hands its code and response to handleAppList.
 */
package com.cyvolio.tvassistant.core.install;

class ForwardRunnable implements Runnable {
	final PlayCallbackForwarder forwarder;
	final int resultCode;
	final Object result;

	ForwardRunnable(PlayCallbackForwarder forwarder, int resultCode, Object result) {
		this.forwarder = forwarder;
		this.resultCode = resultCode;
		this.result = result;
	}

	@Override
	public void run() {
		forwarder.manager.handleAppList(resultCode, result);
	}
}
