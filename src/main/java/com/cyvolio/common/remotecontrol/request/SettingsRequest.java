/*
 * Fetches the settings of the remote device identified by pid. isReady sends a settings GET whose
 * reply is handled by DeviceConfigResponseHandler, and always returns true. execute casts the
 * result parameters by position, with a DeviceConfig at index 3, and passes them to onResult.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.DeviceConfig;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

public class SettingsRequest extends BaseRequest {
	String pid = "";

	@Override
	public boolean execute(RemoteCallback rc, Object... params) {
		return rc.onResult((Integer)params[0], (String)params[1], (Integer)params[2], (DeviceConfig)params[3], 
				(XLRemoteDevice)params[4], params[5]);
	}

	public void setPid(String pid) {
		this.pid = pid;
	}
		

	@Override
	public boolean isReady() {
		String url = String.format("%ssettings?pid=%s", getBaseUrl(),pid);
		RemoteHttp.getInstance().get(url,new DeviceConfigResponseHandler(this));
		return true;
	}

}
