/*
 * Probes one address and port given at construction and parses the daemon's answer into a
 * GetSysInfoResponse, or null when it lacks required keys.
 */
package com.cyvolio.tvassistant.core.httpdprotocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The scan probe: what daemon runs on the box and what it supports.
 */
public class GetSysInfoRequest extends BoxRequest {

	public GetSysInfoRequest(String ip, int port) {
		this.host = ip;
		this.port = port;
	}

	@Override
	protected String getPath() {
		return "/System?action=getsysinfo";
	}

	@Override
	protected Object parseResponse(String json) {
		// controllerSupported, installSupported and tvdVersion are required, so a box that lacks
		// any of them gives null. system falls back to 0, and deviceId and deviceModel fall back
		// to null, when absent.
		try {
			JSONObject obj = new JSONObject(json);
			GetSysInfoResponse response = new GetSysInfoResponse();
			response.controllerSupported = obj.getInt("controllerSupported");
			response.installSupported = obj.getInt("installSupported");
			response.tvdVersion = obj.getInt("tvdVersion");
			response.system = obj.optInt("system");
			response.deviceId = obj.optString("deviceId", null);
			response.deviceModel = obj.optString("deviceModel", null);
			return response;
		} catch (JSONException e) {
			return null;
		}
	}
}
