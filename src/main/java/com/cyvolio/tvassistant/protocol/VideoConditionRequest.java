/*
 * Fetches video filter conditions for one videoType from a fixed video.cgi URL, without the common
 * query, and Gson-decodes them into GetVideoConditionResponse.
 */
package com.cyvolio.tvassistant.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

public class VideoConditionRequest extends ApiRequest {

	/**
	 * Set this before run; it goes straight into the URL.
	 */
	public int videoType;

	@Override
	protected Object parseResponse(String json) {
		GetVideoConditionResponse response = null;
		if (!TextUtils.isEmpty(json)) {
			Gson gson = new GsonBuilder().disableHtmlEscaping().create();
			try {
				response = gson.fromJson(json, GetVideoConditionResponse.class);
			} catch (JsonParseException e) {
				// Decode failures give null, which run reports as code 2.
				response = null;
			}
		}
		return response;
	}

	@Override
	protected String buildUrl() {
		StringBuilder url = new StringBuilder();
		url.append("http://api.example/video.cgi?cmd_type=videoCondition");
		url.append("&videoType=" + videoType);
		return url.toString();
	}
}
