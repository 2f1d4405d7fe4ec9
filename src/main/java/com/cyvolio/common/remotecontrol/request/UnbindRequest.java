/*
 * Sends an unbind GET request for one device and dispatches it with an UnbindCallback; execute
 * forwards the five results to RemoteCallback.onResult.
 */
package com.cyvolio.common.remotecontrol.request;

import android.net.Uri;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

public class UnbindRequest extends BaseRequest {

	String	pid;

	@Override
	public boolean execute(RemoteCallback callback, Object... args) {

		return callback.onResult((Integer) args[0], (String) args[1], (Integer) args[2], (XLRemoteDevice) args[3], args[4]);
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	@Override
	public boolean isReady() {
		// pid is URL-encoded, so an id containing a space, such as a b, is sent as a%20b.
		String apiString = String.format("%sunbind?pid=%s", getBaseUrl(), Uri.encode(this.pid));
		RemoteHttp.getInstance().get(apiString, new UnbindCallback(this));
		return true;
	}

}
