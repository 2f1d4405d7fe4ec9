package com.cyvolio.tvassistant.core.httpdprotocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last connect step: the daemon answers with its capabilities and the box's title and id.
 */
public class PingRequest extends BoxRequest {

	@Override
	protected String getPath() {
		return "/System?action=ping";
	}

	@Override
	protected Object parseResponse(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			PingResponse response = new PingResponse();
			response.controllerSupport = obj.getInt("controllerSupport");
			response.installSupport = obj.getInt("installSupport");
			response.title = obj.optString("title", null);
			response.deviceId = obj.optString("deviceId", null);
			return response;
		} catch (JSONException e) {
			return null;
		}
	}
}
