/*
 * Fetches the switch settings from a fixed URL plus the common query and Gson-decodes them into
 * GetSwitchResponse.
 */
package com.cyvolio.tvassistant.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GetSwitchRequest extends ApiRequest {

	@Override
	protected Object parseResponse(String json) {
		GetSwitchResponse response = null;
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new Gson();
			try {
				response = gson.fromJson(json, GetSwitchResponse.class);
			} catch (JsonParseException e) {
				response = null;
			}
		}
		return response;
	}

	@Override
	protected String buildUrl() {
		StringBuilder url = new StringBuilder();
		url.append("http://api.example/switch");
		url.append(buildCommonParams(""));
		return url.toString();
	}
}
