/*
 * One item of a task-creation request. XLRemoteDevice.createTask wraps a single item in an array,
 * and createTasks passes many.
 */
package com.cyvolio.common.remotecontrol;

public class CreateTaskItem{
	public int index;
	public long size;
	public String url;
	public String name;
	public long offset;
	public String cid;
	public String gcid;
	public String infoHash;
	public CreateTaskItem(){
		index = 0;
		size = 0;
		url = "";
		name = "";
		offset = 0;
		cid = "";
		gcid = "";
		infoHash = "";
	}
}
