package com.cyvolio.tvassistant.core.httpdprotocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cleans the box's memory ("一键加速") and reports the memory free before and after, as a
 * CleanMemoryResponse.
 */
public class MemoryInfoRequest extends BoxRequest {

	public MemoryInfoRequest(String ip, int port) {
		this.host = ip;
		this.port = port;
	}

	@Override
	protected String getPath() {
		return "/System?action=cleanmemory";
	}

	@Override
	protected Object parseResponse(String json) {
		try {
			JSONObject obj = new JSONObject(json);
			CleanMemoryResponse response = new CleanMemoryResponse();
			response.resultCode = obj.getInt("resultCode");
			response.startSize = obj.getLong("startSize");
			response.endSize = obj.getLong("endSize");
			return response;
		} catch (JSONException e) {
			return null;
		}
	}
}
