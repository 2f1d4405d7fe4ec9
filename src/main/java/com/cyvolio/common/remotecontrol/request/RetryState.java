/*
 * Pairs a pause request with one task id and that task's retry count.
 */
package com.cyvolio.common.remotecontrol.request;

class RetryState {
	final PauseTasksRequest request;
	public long taskid = 0;
	public int retry = 0;

	public RetryState(PauseTasksRequest request, long taskid, int count) {
		this.request = request;
		this.taskid = taskid;
		this.retry = count;
	}

}
