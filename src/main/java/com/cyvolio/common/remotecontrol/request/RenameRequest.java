/*
 * Builds the rename GET request for one device and dispatches it with a RenameCallback; execute
 * forwards the callback's five start arguments to RemoteCallback.onEvent.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

public class RenameRequest extends BaseRequest {

	String	pid;
	String	name;

	public void setParams(String id, String name) {
		this.pid = id;
		this.name = name;
	}

	@Override
	public boolean execute(RemoteCallback callback, Object... args) {
		return callback.onEvent((Integer) args[0], (String) args[1], (Integer) args[2], (XLRemoteDevice) args[3], args[4]);
	}

	@Override
	public boolean isReady() {

		// setParams must run first, or pid and name format as null. Neither value is URL-encoded:
		// pid p1 and name Box give the base URL followed by rename?pid=p1&boxName=Box.
		String apiString = String.format("%srename?pid=%s&boxName=%s", getBaseUrl(), this.pid, this.name);

		RemoteHttp.getInstance().get(apiString, new RenameCallback(this));

		return true;
	}
}
