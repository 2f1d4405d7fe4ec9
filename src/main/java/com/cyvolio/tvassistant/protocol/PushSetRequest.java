/*
 * Fetches push settings from API_BASE_URL plus pushSet with the common query and maps the data
 * object into a PushSetInfo inside a PushSetResponse.
 */
package com.cyvolio.tvassistant.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushSetRequest extends ApiRequest {

	@Override
	protected Object parseResponse(String json) {
		PushSetResponse response = null;
		try {
			response = new PushSetResponse();
			JSONObject jObj = new JSONObject(json);
			response.returnCode = jObj.getInt("rtnCode");
			// A non-zero rtnCode discards the response, so run reports code 2 even though the
			// server answered.
			if (response.returnCode == 0) {
				JSONObject jData = jObj.getJSONObject("data");
				PushSetInfo info = new PushSetInfo();
				info.pushSet = jData.getString("pushSet");
				info.pushDays = jData.getInt("pushDays");
				JSONArray jTime = jData.getJSONArray("pushTime");
				// With an empty pushTime array the start and end times stay at 0.
				if (jTime.length() > 0) {
					// only the last time window is kept
					for (int i = 0; i < jTime.length(); i++) {
						JSONObject obj = (JSONObject) jTime.get(i);
						info.pushStartTime = obj.getInt("pushStartTime");
						info.pushEndTime = obj.getInt("pushEndTime");
					}
				}

				info.intervalTime = jData.getInt("intervalTime");
				response.pushSetInfo = info;
			} else {
				response = null;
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
		sb.append("pushSet");
		sb.append(buildCommonParams(""));
		return sb.toString();
	}

}
