/*
 * Fetches a keyword list from a caller-chosen endpoint under API_BASE_URL and turns the
 * rtnCode/data JSON into a KeywordListResponse of KeywordItem entries, kept in server order.
 */
package com.cyvolio.tvassistant.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class GetKeywordsRequest extends ApiRequest {
	/**
	 * Endpoint path, appended right after the base URL and before the common query.
	 */
	private String api;

	public GetKeywordsRequest(String api) {
		this.api = api;
	}

	@Override
	protected Object parseResponse(String json) {
		KeywordListResponse response = new KeywordListResponse();
		try {
			JSONObject jObj = new JSONObject(json);
			response.returnCode = jObj.getInt("rtnCode");
			JSONArray jData = jObj.getJSONArray("data");
			// An empty data array leaves keywords null rather than an empty list.
			if (jData.length() > 0) {
				response.keywords = new ArrayList<KeywordItem>();
				for (int i = 0; i < jData.length(); i++) {
					JSONObject keyword = jData.getJSONObject(i);
					KeywordItem item = new KeywordItem();
					item.keyword = keyword.getString("keyword");
					item.orderVal = keyword.getInt("orderVal");
					response.keywords.add(item);
				}
			}
		} catch (JSONException e) {
			response = null;
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected String buildUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(AppConfig.API_BASE_URL);
		sb.append(api);
		sb.append(buildCommonParams(""));
		return sb.toString();
	}

}
