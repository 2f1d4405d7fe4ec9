/*
 * Fetches the event code from API_BASE_URL plus getEventCode with the common query, and
 * Gson-decodes the body into GetRewardSettingResponse.
 */
package com.cyvolio.tvassistant.protocol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.plugin.common.utils.LogUtil;

public class GetEventCodeRequest extends ApiRequest {

	@Override
	protected Object parseResponse(String json) {
		GetRewardSettingResponse response = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				Gson gson = new Gson();
				response = gson.fromJson(json, GetRewardSettingResponse.class);
			} catch (Exception e) {
				LogUtil.log("http request error : getEventCode failed");
			}
		}
		return response;
	}

	@Override
	protected String buildUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(AppConfig.API_BASE_URL);
		sb.append("getEventCode");
		sb.append(buildCommonParams(""));
		return sb.toString();
	}

}
