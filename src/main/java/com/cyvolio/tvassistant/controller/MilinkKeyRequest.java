package com.cyvolio.tvassistant.controller;

import com.cyvolio.tvassistant.protocol.ApiRequest;

/**
 * Sends one key to a MiLink box through its HTTP service on port 6095, the one that also plays
 * videos (lixian.PlayUrlRequest).
 */
class MilinkKeyRequest extends ApiRequest {
	private String ip;
	private String keycode;

	public MilinkKeyRequest(String ip, String keycode) {
		this.ip = ip;
		this.keycode = keycode;
	}

	@Override
	protected Object parseResponse(String body) {
		// The response body is ignored.
		return null;
	}

	@Override
	protected String buildUrl() {
		return "http://" + ip + ":6095/controller?action=keyevent&keycode=" + keycode;
	}
}
