/*
 * Sends the uninstall query and reads the box's "result" key, not "returnCode", into an
 * UninstallResponse; the result is null when that key is missing.
 */
package com.cyvolio.tvassistant.core.httpdprotocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uninstalls an app through the daemon. The box also pushes UNINSTALL_FINISH on the socket.
 */
public class UninstallRequest extends BoxRequest {

	public String ip;
	public String appName;
	public String packageName;

	@Override
	protected String buildUrl() {
		return boxUrl(ip, port) + getPath();
	}

	@Override
	protected String getPath() {
		return "/App?action=uninstall&packageName=" + encode(packageName) + "&appName=" + encode(appName);
	}

	@Override
	protected Object parseResponse(String json) {
		try {
			UninstallResponse response = new UninstallResponse();
			response.result = new JSONObject(json).getInt("result");
			return response;
		} catch (JSONException e) {
			return null;
		}
	}
}
