/*
 * Asks the remote device identified by pid for the BT sub-task list of one task. isReady sends the
 * GET through RemoteHttp and always returns true; the outcome arrives through BtSubListCallback.
 * execute unpacks the parameters in the same order the callback passes them to start.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

public class BtSubListRequest extends BaseRequest {
	String pid = "";
	private long taskId = 0;

	public void setTaskId(long taskId) {
		this.taskId = taskId;
	}

	@Override
	public boolean execute(RemoteCallback rc, Object... params) {
		return rc.onResult((Integer)params[0], (String)params[1], (Integer)params[2], (XLRC_REMOTETASK[])params[3], 
				(XLRemoteDevice)params[4], params[5]);
	}


	public void setPid(String pid) {
		this.pid = pid;
	}


	@Override
	public boolean isReady() {
		String url = String.format("%sgetBtSubList?pid=%s&taskid=%d", getBaseUrl(),pid,taskId);
		RemoteHttp.getInstance().get(url,new BtSubListCallback(this));
		return true;
	}

}
