/*
 * Requests a page of apps, either a themed list or one category, and parses the reply into
 * GetAppListResponse, building each entry with AppInfo.toAppInfo.
 */
package com.cyvolio.tvassistant.protocol;

import com.cyvolio.tvassistant.protocol.GetAppListResponse.AppInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListRequest extends ApiRequest {

    /**
     * Chooses the endpoint in buildUrl: 2000 and 2001 pick the home and necessary themes, 1000
     * picks a category list, and other values leave the endpoint name empty.
     */
    public int listType;
    public int categoryId;
    public int pageSize = 20;
    public int pageNo = 1;

    @Override
    protected Object parseResponse(String response) {
        GetAppListResponse resp = null;
        try {
            resp = new GetAppListResponse();
            JSONObject jsonObject = new JSONObject(response);
            resp.rtnCode = jsonObject.getInt("rtnCode");
            JSONObject data = jsonObject.getJSONObject("data");

            // totalCount is filled from the totalPages key, so it holds the page count the server
            // reports.
            resp.totalCount = data.getInt("totalPages");
            JSONArray appList = data.getJSONArray("appList");
            // apps stays null when appList is empty.
            if (appList.length() > 0) {
                resp.apps = new ArrayList<GetAppListResponse.AppInfo>();
            }

            for (int i = 0; i < appList.length(); i++) {
                JSONObject c = (JSONObject) appList.get(i);

                AppInfo info = AppInfo.toAppInfo(c);
                resp.apps.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            resp = null;
        }

        return resp;
    }

    @Override
    protected String buildUrl() {
        String api = "";
        StringBuilder params = new StringBuilder();

        params.append("&pageSize=" + pageSize);
        params.append("&pageNo=" + pageNo);

        switch (listType) {

            case 2000:
                api = "appTheme";
                params.append("&themeType=home");
                break;
            case 2001:

                api = "appTheme";
                params.append("&themeType=necessary");
                break;
            case 1000:
                api = "appList";
                params.append("&categoryId=" + categoryId);
                break;
        }

        // Example: listType 2000 with the defaults gives the base URL, "appTheme", the common
        // parameters, then "&pageSize=20&pageNo=1&themeType=home".
        return AppConfig.API_BASE_URL + api + buildCommonParams(null) + params.toString();
    }

}
