/*
 * Logs in to the remote device identified by pid. isReady sends a login GET and always returns
 * true, and LoginCallback delivers the result. execute unpacks it in the order the callback passes
 * it to start, including the path list and clientVersion.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

public class LoginRequest extends BaseRequest {
	String pid = "";

	@Override
	public boolean execute(RemoteCallback rc, Object... params) {
		return rc.onResult((Integer)params[0], (String)params[1], (Integer)params[2], (String[])params[3], (Integer)params[4], (XLRemoteDevice)params[5], params[6]);		
	}


	public void setPid(String pid) {
		this.pid = pid;
	}



	@Override
	public boolean isReady() {
		String url = String.format("%slogin?pid=%s", getBaseUrl(),pid);
		RemoteHttp.getInstance().get(url,new LoginCallback(this));
		return true;
	}

}
