/*
 * Sends the launch query with package and app name URL-encoded, and wraps the reply's returnCode
 * in a LaunchAppResponse.
 */
package com.cyvolio.tvassistant.core.httpdprotocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts an installed app on the box.
 */
public class LaunchAppRequest extends BoxRequest {

	public String packageName;
	public String appName;

	@Override
	protected String getPath() {
		return "/App?action=launch&packageName=" + encode(packageName) + "&appName=" + encode(appName);
	}

	@Override
	protected Object parseResponse(String json) {
		// A missing returnCode gives null, so it never reads as 0, which means started.
		try {
			LaunchAppResponse response = new LaunchAppResponse();
			response.returnCode = new JSONObject(json).getInt("returnCode");
			return response;
		} catch (JSONException e) {
			return null;
		}
	}
}
