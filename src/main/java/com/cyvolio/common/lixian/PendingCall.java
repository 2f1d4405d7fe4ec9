/*
 * Bundles one callback and its arguments so they can travel as a TaskMessage payload.
 */
package com.cyvolio.common.lixian;

class PendingCall {
	public TaskCallback callback;
	public Object args[];
	final AsyncRequest request;

	PendingCall(AsyncRequest r) {
		callback = null;
		args = null;
		request = r;
	}
}
