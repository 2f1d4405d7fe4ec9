/*
 * Asks the server for the remaining space of given paths on one device. setParams stores the pid
 * and the paths, isReady sends a GET to boxSpace, and execute passes the parsed sizes to a
 * callback.
 */
package com.cyvolio.common.remotecontrol.request;

import android.net.Uri;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.NamedSize;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

public class BoxSpaceRequest extends BaseRequest {

	/**
	 * Package-visible so the response handler can look the device up by it.
	 */
	String pid;
	private String[] paths;

	public void setParams(String pid, String[] paths) {
		this.pid = pid;
		this.paths = paths;
	}

	@Override
	public boolean execute(RemoteCallback callback, Object... values) {
		// Argument order is error code, message, serial, size array, device, user data.
		return callback.onResult(((Integer) values[0]).intValue(), (String) values[1],
				((Integer) values[2]).intValue(), (NamedSize[]) values[3],
				(XLRemoteDevice) values[4], values[5]);
	}

	@Override
	public boolean isReady() {
		// paths must hold at least one entry. Entries are URL-encoded and joined with commas, so
		// {"/a","/b"} gives "%2Fa,%2Fb".
		String paths = Uri.encode(this.paths[0]);
		for (int i = 1; i < this.paths.length; ++i) {
			paths = paths + "," + Uri.encode(this.paths[i]);
		}

		// The pid is encoded whole and the paths entry by entry before joining, so the commas
		// between entries stay literal.
		String url = String.format("%sboxSpace?pid=%s&paths=%s", new Object[] {
				this.getBaseUrl(), Uri.encode(this.pid), paths });

		RemoteHttp.getInstance().get(url,
				new BoxSpaceResponse(this));
		return true;
	}

}
