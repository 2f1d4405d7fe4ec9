/*
 * Loads one app's details by appId. buildUrl adds appId to the common parameters for the info
 * endpoint, and parseResponse maps the data object into a GetAppDetailsResponse.AppDetailsInfo.
 */
package com.cyvolio.tvassistant.protocol;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppDetailsRequest extends ApiRequest {

    /**
     * Set this before the request is built; it is appended unencoded, so a null here becomes the
     * text null in the URL.
     */
    public String appId;

    @Override
    protected Object parseResponse(String response) {
        GetAppDetailsResponse resp = new GetAppDetailsResponse();
        try {
            JSONObject json = new JSONObject(response);
            resp.rtnCode = json.getInt("rtnCode");
            // A nonzero rtnCode still returns a response object, but with appDetails left null.
            if (resp.rtnCode == 0) {
                JSONObject c = json.getJSONObject("data");
                GetAppDetailsResponse.AppDetailsInfo info = new GetAppDetailsResponse.AppDetailsInfo();
                info.appId = c.getString("appId");
                info.title = c.getString("title");
                info.score = c.getInt("score");
                info.version = c.getString("version");
                info.icon = c.getString("icon");
                info.lang = c.getString("lang");
                info.updateTime = c.getString("updateTime");
                info.downloadURL = c.getString("downURL");
                info.brief = c.getString("brief");
                info.downloadNum = c.getString("downCount");
                info.fileSize = c.getString("fileSize");
                info.packageName = c.getString("packageName");
                info.upgradeMsg = c.getString("updateDesc");
                info.versionCode = c.getInt("versionCode");
                // optLong yields 0 when xmId is absent, unlike the other keys, which throw and
                // make the method return null.
                info.xmId = c.optLong("xmId");
                JSONArray images = c.getJSONArray("images");
                // screenShot stays null when the images array is empty; otherwise it has one entry
                // per image, in order.
                if (images != null && images.length() > 0) {
                    info.screenShot = new String[images.length()];
                    for (int j = 0; j < images.length(); j++) {
                        info.screenShot[j] = images.getString(j);
                    }
                }
                resp.appDetails = info;
            }

        } catch (Exception e) {
            e.printStackTrace();
            resp = null;
        }

        return resp;
    }

    @Override
    protected String buildUrl() {
        StringBuilder params = new StringBuilder();
        params.append(buildCommonParams(""));
        params.append("&appId=" + appId);
        return AppConfig.API_BASE_URL + "appInfo" + params.toString();
    }


}
