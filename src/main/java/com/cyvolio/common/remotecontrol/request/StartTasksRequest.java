/*
 * Starts one or more tasks, or sub-tasks of them, on the remote device identified by pid. Entries
 * queued with addTask are joined into the tasks query parameter when isReady sends the GET. The
 * result from StartTasksCallback reaches listeners through onEvent rather than onResult.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.BtFileInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import java.util.LinkedList;
import java.util.List;

public class StartTasksRequest extends BaseRequest {

	private List<TaskEntry> taskEntries = new LinkedList<StartTasksRequest.TaskEntry>();
	String pid = "";

	public void addTask(long taskid,int subid) {
		taskEntries.add(new TaskEntry(taskid,subid));
	}	
	
	@Override
	public boolean execute(RemoteCallback rc, Object... params) {
		return rc.onEvent((Integer)params[0], (String)params[1], (Integer)params[2], (BtFileInfo[])params[3], (XLRemoteDevice)params[4], params[5]);
	}
	
	public void setPid(String pid) {
		this.pid = pid;
	}
	
	@Override
	public boolean isReady() {
		// builds "taskid_subindex" pairs separated by commas
		String taskIds = "";
		for(int i = 0; i < taskEntries.size(); i++) {
			taskIds = String.format("%s,%d_%d", taskIds, taskEntries.get(i).taskId,taskEntries.get(i).subIndex);
		}
		// Each pair is written with a leading comma, so the first comma is dropped here; entries
		// (5,0) and (7,2) give "5_0,7_2". With no entries the parameter is empty.
		if(taskIds.startsWith(",")) {
			taskIds = taskIds.substring(1, taskIds.length());
		}
		String url = String.format("%sstart?pid=%s&tasks=%s", getBaseUrl(),pid, taskIds);
		RemoteHttp.getInstance().get(url,new StartTasksCallback(this));
		return true;
	}
	
	private class TaskEntry {
		public long taskId = 0;
		public int subIndex = 0;
		public TaskEntry(long taskId,int subIndex) {
			this.taskId = taskId;
			this.subIndex = subIndex;
		}
	}
}
