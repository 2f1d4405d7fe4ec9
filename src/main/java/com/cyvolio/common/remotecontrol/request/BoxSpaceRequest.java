package com.cyvolio.common.remotecontrol.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.NamedSize;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

public class BoxSpaceRequest extends BaseRequest {

	String pid;
	private String[] paths;

	public void setParams(String pid, String[] paths) {
		this.pid = pid;
		this.paths = paths;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public boolean execute(RemoteCallback callback, Object... values) {
		return callback.onResult(((Integer) values[0]).intValue(), (String) values[1],
				((Integer) values[2]).intValue(), (NamedSize[]) values[3],
				(XLRemoteDevice) values[4], values[5]);
	}

	@Override
	public boolean isReady() {
		// paths must hold at least one entry. Entries are URL-encoded and joined with commas, so
		// {"/a","/b"} gives "%2Fa,%2Fb".
		String paths = encode(this.paths[0]);
		for (int i = 1; i < this.paths.length; ++i) {
			paths = paths + "," + encode(this.paths[i]);
		}

		String url = String.format("%sboxSpace?pid=%s&paths=%s", new Object[] {
				this.getBaseUrl(), encode(this.pid), paths });

		RemoteHttp.getInstance().get(url,
				new BoxSpaceResponse(this));
		return true;
	}

}
