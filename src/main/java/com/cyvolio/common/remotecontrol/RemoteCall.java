package com.cyvolio.common.remotecontrol;

/**
 * Message payload that pairs a request and its message code with a callback and the call's
 * arguments.
 */
class RemoteCall extends HandlerMessage {

	final BaseRequest task;

	public RemoteCall(BaseRequest task, int what) {
		super(task, what);
		this.task = task;
	}

	public RemoteCallback callback;

	public Object[] args;
}
