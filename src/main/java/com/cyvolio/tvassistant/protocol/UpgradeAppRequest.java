/*
 * Checks for an app upgrade at API_BASE_URL plus newUpgradeApp and wraps the data into an
 * InfoResponse carrying an AppUpdateInfo.
 */
package com.cyvolio.tvassistant.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class UpgradeAppRequest extends ApiRequest {

	@Override
	protected Object parseResponse(String json) {
		InfoResponse result = new InfoResponse();
		try {
			JSONObject jObj = new JSONObject(json);
			result.returnCode = jObj.getInt("rtnCode");
			JSONObject jData = jObj.getJSONObject("data");
			
			AppUpdateInfo info = new AppUpdateInfo();
			info.hasUpdate = jData.getBoolean("hasUpdate");
			// Details are read and info is attached only when hasUpdate is true; otherwise
			// result.info is never assigned here.
			if (info.hasUpdate) {
				info.clientVersion = jData.getString("version");
				info.updateContent = jData.getString("updateMsg");
				info.uploadTime = jData.getString("updateTime");
				info.downloadUrl = jData.getString("apkURL");
				// upgradeType is read as a boolean force flag, upgradeDays as the delay and isPush
				// as the enabled flag.
				info.forceUpdate = jData.getBoolean("upgradeType");
				info.delayDays = jData.getInt("upgradeDays");
				info.enabled = jData.getBoolean("isPush");
				result.info = info;
	        }
			
		} catch (JSONException e) {
			// Any missing key gives null, including a detail key when an update exists.
			result = null;
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected String buildUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append(AppConfig.API_BASE_URL);
		sb.append("newUpgradeApp");
		sb.append(buildCommonParams(""));
		return sb.toString();
	}

}
