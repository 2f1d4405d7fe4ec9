/*
 * Fetches one page of a topic's app list from API_BASE_URL plus topicList and parses the topic
 * header and its apps into a TopicListResponse.
 */
package com.cyvolio.tvassistant.protocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicListRequest extends ApiRequest {

	/**
	 * These public paging fields are read by buildUrl, so set them before run; the defaults ask
	 * for page 1 of topic 1 with 20 items.
	 */
	public long topicId = 1;// 专题ID
	public int pageNo = 1;// Integer 当前页
	public int pageSize = 20;// Integer 每页大小

	@Override
	protected Object parseResponse(String json) {
		TopicListResponse response = null;
		try {
			response = new TopicListResponse();
			JSONObject jObj = new JSONObject(json);

			response.returnCode = jObj.getInt("rtnCode");

			JSONObject jData = jObj.getJSONObject("data");
			response.totalPages = jData.getInt("totalPages");
			response.topicName = jData.getString("topicName");
			response.topicIcon = jData.getString("topicIcon");
			response.topicDesc = jData.getString("topicDesc");
			JSONArray jList = jData.getJSONArray("appList");
			// appList stays null for an empty page, and the loop then adds nothing.
			if (jList.length() > 0) {
				response.appList = new ArrayList<GetAppListResponse.AppInfo>();
			}
			for (int i = 0; i < jList.length(); i++) {
				JSONObject jApp = (JSONObject) jList.get(i);
				GetAppListResponse.AppInfo info = GetAppListResponse.AppInfo.toAppInfo(jApp);
				response.appList.add(info);
			}

		} catch (JSONException e) {
			// A missing or mistyped header key discards the whole page, which run reports as code
			// 2.
			response = null;
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected String buildUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(AppConfig.API_BASE_URL);
		sb.append("topicList");
		sb.append(buildCommonParams(""));
		// Paging parameters follow the common query, joined with "&" because buildCommonParams
		// already opened the query with "?".
		sb.append("&topicId=" + topicId + "&pageNo=" + pageNo + "&pageSize=" + pageSize);
		return sb.toString();
	}

}
