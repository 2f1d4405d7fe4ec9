/*
 * Asks the device named by pid to open the lixian channel for one task. isReady sends a single GET
 * and always returns true, and OpenLixianChannelResponseHandler turns the reply into a start call.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

public class OpenLixianChannelRequest extends BaseRequest {

	String pid = "";
	long taskId = 0;
	@Override
	public boolean execute(RemoteCallback callback, Object ... args) {
		// The casts follow the handler's start arguments: rtn, msg, serial, taskId boxed as Long,
		// device, caller data.
		return callback.onResult(
				(Integer)args[0],
				(String)args[1],
				(Integer)args[2],
				(Long)args[3], 
				(XLRemoteDevice) args[4],
				args[5]);
	}
	
	public void setPidAndTaskId(String p, long id) {
		pid = p;
		taskId = id;
	}

	@Override
	public boolean isReady() {
		// open=true is fixed in the URL, so this request only ever opens the channel.
		String url = String.format("%sopenLixianChannel?taskid=%s&pid=%s&open=true", getBaseUrl(), taskId,
				pid);
		
		RemoteHttp.getInstance().send(url, new OpenLixianChannelResponseHandler(this));
		return true;
	}
}
