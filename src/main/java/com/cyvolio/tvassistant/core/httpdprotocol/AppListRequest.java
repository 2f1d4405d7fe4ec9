/*
 * Fetches the box's installed apps and parses the reply into an AppListResponse, or null when the
 * reply does not parse.
 */
package com.cyvolio.tvassistant.core.httpdprotocol;

import com.cyvolio.tvassistant.core.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The apps installed on the box. The box lists them only when they changed after lastSyncTime;
 * otherwise apps comes back empty.
 */
public class AppListRequest extends BoxRequest {

	public String url;
	public long lastSyncTime;

	@Override
	protected String buildUrl() {
		return boxUrl(url, port) + getPath();
	}

	@Override
	protected String getPath() {
		return "/App?action=list&lastSyncTime=" + lastSyncTime;
	}

	@Override
	protected Object parseResponse(String json) {
		// syncTime and apps are required. A missing key, or an apps entry that is not an object,
		// throws JSONException, and the whole reply then becomes null rather than a partial list.
		// message may be absent and then stays null.
		try {
			JSONObject obj = new JSONObject(json);
			AppListResponse response = new AppListResponse();
			response.syncTime = obj.getLong("syncTime");
			response.message = obj.optString("message", null);
			response.apps = new ArrayList<AppInfo>();
			JSONArray apps = obj.getJSONArray("apps");
			for (int i = 0; i < apps.length(); i++) {
				response.apps.add(AppInfo.fromJson(apps.getJSONObject(i)));
			}
			return response;
		} catch (JSONException e) {
			return null;
		}
	}
}
