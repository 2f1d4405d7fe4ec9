/*
 * Pauses several tasks on one device in a single call. addTask queues task id and retry pairs, and
 * isReady joins them into the tasks parameter of one pause GET. PauseTasksResponseHandler reports
 * the per-task results through start.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.BtFileInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import java.util.LinkedList;
import java.util.List;

public class PauseTasksRequest extends BaseRequest {

	/**
	 * Nothing here clears this list, so calling isReady again resends every task added so far,
	 * duplicates included.
	 */
	private List<RetryState> tasks = new LinkedList<RetryState>();
	String pid = "";

	public void addTask(long taskid, int retry) {
		tasks.add(new RetryState(this, taskid, retry));
	}

	@Override
	public boolean execute(RemoteCallback callback, Object ... args) {
		return callback.onResult(
				(Integer)args[0],
				(String)args[1],
				(Integer)args[2],
				(BtFileInfo[])args[3],
				(XLRemoteDevice) args[4],
				args[5]);
	}

	public void setPid(String p) {
		pid = p;
	}
	
	@Override
	public boolean isReady() {

		String trimed_tasks = "";

		// Each pass prepends a comma: adding (5,1) then (7,0) gives ",5_1,7_0", and the leading
		// comma is cut below to give "5_1,7_0". An empty list leaves tasks= blank.
		for (int i = 0; i < tasks.size(); i++) {
			trimed_tasks = String.format("%s,%d_%d", trimed_tasks,
					tasks.get(i).taskid, tasks.get(i).retry);
		}

		if(trimed_tasks.startsWith(","))
			trimed_tasks = trimed_tasks.substring(1, trimed_tasks.length());
		
		String url = String.format("%spause?pid=%s&tasks=%s",
				getBaseUrl(), pid,
				trimed_tasks);

		RemoteHttp.getInstance().send(url, new PauseTasksResponseHandler(this));
		return true;
	}
}
