/*
 * Fetches the supported device list from API_BASE_URL plus supportDevice with the common query and
 * builds a SupportDeviceResponse of DeviceInfo entries.
 */
package com.cyvolio.tvassistant.protocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupportDeviceRequest extends ApiRequest {

	@Override
	protected Object parseResponse(String json) {
		SupportDeviceResponse response = new SupportDeviceResponse();
		try {
			JSONObject jObj = new JSONObject(json);
			response.returnCode = jObj.getInt("rtnCode");
			JSONArray jData = jObj.getJSONArray("data");
			// devices and rawJson are set only when data is non-empty, so an empty array leaves
			// both null and the loop below does nothing.
			if (jData.length() > 0) {
				response.devices = new ArrayList<DeviceInfo>();
				response.rawJson = jObj;
			}
			for (int i = 0; i < jData.length(); i++) {
				JSONObject object = (JSONObject) jData.get(i);
				DeviceInfo deviceInfo = new DeviceInfo();
				// Every entry needs all six keys, with Id capitalised; one missing key discards
				// the whole response, which run reports as code 2.
				deviceInfo.id = object.getInt("Id");
				deviceInfo.deviceName = object.getString("deviceName");
				deviceInfo.deviceNo = object.getString("deviceNo");
				deviceInfo.smallIcon = object.getString("smallIcon");
				deviceInfo.bigIcon = object.getString("bigIcon");
				deviceInfo.helpPage = object.getString("helpPage");
				response.devices.add(deviceInfo);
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
		sb.append("supportDevice");
		sb.append(buildCommonParams(""));
		return sb.toString();
	}

}
