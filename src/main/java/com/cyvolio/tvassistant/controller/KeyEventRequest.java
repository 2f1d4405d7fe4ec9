package com.cyvolio.tvassistant.controller;

import com.cyvolio.tvassistant.core.PortConfig;
import com.cyvolio.tvassistant.protocol.ApiRequest;

class KeyEventRequest extends ApiRequest {
	private String ip;
	private String keycode;

	public KeyEventRequest(String ip, String keycode) {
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

		StringBuilder sb = new StringBuilder();
		sb.append("http://").append(ip).append(":")
				.append(PortConfig.getPrimaryPort())
				.append("/Controller?action=keyevent&keycode=").append(keycode);

		return sb.toString();
	}

}
