/*
 * Asks the device named by pid to open the vip channel for one task. isReady sends the GET and
 * always returns true, and OpenVipChannelResponseHandler reports the outcome through start.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

public class OpenVipChannelRequest extends BaseRequest {

	String pid = "";
	long taskId = 0;
	
	@Override
	public boolean execute(RemoteCallback callback, Object ... args) {
		// Same order as the handler's start calls: rtn, msg, serial, taskId boxed as Long, device,
		// caller data.
		return callback.onResult(
				(Integer)args[0],
				(String)args[1],
				(Integer)args[2],
				(Long)args[3], 
				(XLRemoteDevice) args[4],
				args[5]);
	}

	public void setPidAndTaskId(String p, long i) {
		pid = p;
		taskId = i;
	}
	
	@Override
	public boolean isReady() {
		// Unlike the lixian request, the URL has no open flag, and pid comes before taskid.
		String url = String.format("%sopenVipChannel?pid=%s&taskid=%s", getBaseUrl(), pid, taskId);
		
		RemoteHttp.getInstance().send(url, new OpenVipChannelResponseHandler(this));
		return true;
	}
}
