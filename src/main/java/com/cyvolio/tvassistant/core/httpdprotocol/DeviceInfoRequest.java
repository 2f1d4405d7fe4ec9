/*
 * Targets the address and port passed in. execute() looks up the connected box only when that ip
 * is null.
 */
package com.cyvolio.tvassistant.core.httpdprotocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The box's storage and memory figures, as a MemoryInfo.
 */
public class DeviceInfoRequest extends BoxRequest {

	public DeviceInfoRequest(String ip, int port) {
		this.host = ip;
		this.port = port;
	}

	@Override
	protected String getPath() {
		return "/System?action=deviceinfo";
	}

	@Override
	protected Object parseResponse(String json) {
		// All four keys are required. If any one is missing, the result is null rather than a
		// MemoryInfo holding zeros.
		try {
			JSONObject obj = new JSONObject(json);
			MemoryInfo info = new MemoryInfo();
			info.memoryStart = obj.getLong("memoryStart");
			info.memoryEnd = obj.getLong("memoryEnd");
			info.cacheStart = obj.getLong("cacheStart");
			info.cacheEnd = obj.getLong("cacheEnd");
			return info;
		} catch (JSONException e) {
			return null;
		}
	}
}
