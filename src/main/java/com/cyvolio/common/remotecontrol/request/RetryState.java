package com.cyvolio.common.remotecontrol.request;

class RetryState {
	final PauseTasksRequest request;
	public long timestamp = 0;
	public int retries = 0;

	public RetryState(PauseTasksRequest request, long timestamp, int count) {
		this.request = request;
		this.timestamp = timestamp;
		this.retries = count;
	}

}
