/*
 * Collects task id and index pairs and formats them, together with the deleteFile and recycleTask
 * flags, into one delete GET request. The request is dispatched with a TaskDeleteCallback, and
 * execute forwards the callback's results to onBtFileList.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.BtFileInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import java.util.LinkedList;
import java.util.List;

public class TaskDeleteRequest extends BaseRequest {

	private List<TaskRef>	tasks	= new LinkedList<TaskRef>();
	String					pid		= "";

	/**
	 * Both flags default to false and are sent as the literal strings true or false.
	 */
	private Boolean			deleteFile		= false;
	private Boolean			recycleTask	= false;

	public void addTask(long taskId, int index) {
		this.tasks.add(new TaskRef(this, taskId, index));
	}

	public void setFlags(boolean deleteFile, boolean recycleTask) {
		this.deleteFile = deleteFile;
		this.recycleTask = recycleTask;
	}

	@Override
	public boolean execute(RemoteCallback callback, Object... args) {
		return callback.onBtFileList((Integer) args[0], (String) args[1], (Integer) args[2], (BtFileInfo[]) args[3], (XLRemoteDevice) args[4],
				args[5]);
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	@Override
	public boolean isReady() {
		String taskString = "";
		for (int i = 0; i < this.tasks.size(); ++i) {
			// Each pass prepends a comma. Tasks (12, 0) and (34, 2) give ,12_0 then ,12_0,34_2,
			// and the strip below leaves 12_0,34_2. With no tasks the value stays empty and the
			// query carries tasks=.
			taskString = String.format("%s,%d_%d", taskString, this.tasks.get(i).taskId, this.tasks.get(i).index);
		}
		if (taskString.startsWith(",")) {
			taskString = taskString.substring(1, taskString.length());
		}
		String apiString = String.format("%sdel?pid=%s&tasks=%s&deleteFile=%s&recycleTask=%s",
				getBaseUrl(), this.pid, taskString, deleteFile.toString(), recycleTask.toString());

		RemoteHttp.getInstance().get(apiString, new TaskDeleteCallback(this));

		return true;
	}
}
