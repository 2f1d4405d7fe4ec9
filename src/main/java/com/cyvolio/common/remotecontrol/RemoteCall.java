package com.cyvolio.common.remotecontrol;

/**
 * Message payload that pairs a request and its serial with a callback and the call's arguments.
 */
class RemoteCall extends HandlerMessage {

	final BaseRequest task;

	public RemoteCall(BaseRequest task, int serial) {
		super(task, serial);
		this.task = task;
	}

	public RemoteCallback callback;

	public Object[] args;
}
