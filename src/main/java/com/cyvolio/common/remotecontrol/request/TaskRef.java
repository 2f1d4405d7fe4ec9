/*
 * Holds one task id and index pair, which TaskDeleteRequest formats as id_index in its delete
 * query.
 */
package com.cyvolio.common.remotecontrol.request;

class TaskRef {
	final TaskDeleteRequest owner;
	public long taskId;
	public int index;

	public TaskRef(TaskDeleteRequest request, long taskId, int index) {
		this.owner = request;
		this.taskId = 0;
		this.index = 0;
		this.taskId = taskId;
		this.index = index;
	}
}
