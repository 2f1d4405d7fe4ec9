/*
 * Builds the install query with all three values URL-encoded, null ones sent as empty, and wraps
 * the reply's returnCode in an InstallResponse.
 */
package com.cyvolio.tvassistant.core.httpdprotocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Installs an apk that is already on the box, at path.
 */
public class InstallRequest extends BoxRequest {

	public String appName;
	public String packageName;
	public String path;

	@Override
	protected String getPath() {
		return "/App?action=install&packageName=" + encode(packageName) + "&appName=" + encode(appName)
				+ "&path=" + encode(path);
	}

	@Override
	protected Object parseResponse(String json) {
		// A reply without an integer returnCode yields null, not a response holding 0.
		try {
			InstallResponse response = new InstallResponse();
			response.returnCode = new JSONObject(json).getInt("returnCode");
			return response;
		} catch (JSONException e) {
			return null;
		}
	}
}
