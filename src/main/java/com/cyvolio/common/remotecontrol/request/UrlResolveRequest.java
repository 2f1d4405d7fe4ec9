/*
 * Posts a URL to the urlResolve endpoint for one device and lets UrlResolveCallback report the
 * parsed result, which execute forwards to RemoteCallback.onResult. setParams supplies the device
 * id and the URL; both stay empty strings otherwise.
 */
package com.cyvolio.common.remotecontrol.request;

import android.net.Uri;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.OperationInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlResolveRequest extends BaseRequest {

	String pid = "";
	private String url = "";

	public void setParams(String id, String url) {
		this.pid = id;
		this.url = url;
	}

	@Override
	public boolean execute(RemoteCallback callback, Object... args) {
		return callback.onResult((Integer) args[0], (String) args[1], (Integer) args[2], (OperationInfo) args[3], (XLRemoteDevice) args[4],
				args[5]);
	}

	@Override
	public boolean isReady() {
		// Putting the URL into a JSONObject leaves quoting and escaping to org.json. A
		// JSONException is only printed, and the body is still sent.
		JSONObject object = new JSONObject();
		try {
			object.put("url", this.url);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The URL is posted inside a URL-encoded form field named json, e.g. json={"url":"..."} before encoding.
		String data = String.format("json=%s", Uri.encode(object.toString()));
		String apiString = String.format("%s" + "urlResolve?pid=%s", getBaseUrl(), this.pid);
		// pid goes into the query string as is. The URL travels in the POST body, which is encoded
		// with the platform's default charset.
		RemoteHttp.getInstance().post(apiString, data.getBytes(), new UrlResolveCallback(this));
		return true;
	}
}
