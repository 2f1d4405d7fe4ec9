/*
 * Searches apps by keyword one page at a time, mapping each hit with AppInfo.toAppInfo into a
 * SearchAppResponse along with the server's page total.
 */
package com.cyvolio.tvassistant.protocol;

import com.cyvolio.tvassistant.protocol.GetAppListResponse.AppInfo;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class SearchAppRequest extends ApiRequest{
	
	public String keyword;
	public int pageNo = 1;
	public int pageSize = 20;
	
	@Override
	protected Object parseResponse(String response) {
		SearchAppResponse ret = new SearchAppResponse();
		try {
			JSONObject json = new JSONObject(response);
			// The reply is parsed whatever rtnCode is, so a reply without data throws and the
			// method returns null.
			ret.returnCode = json.getInt("rtnCode");
			JSONObject data =  json.getJSONObject("data");
			JSONArray appList =  data.getJSONArray("appList");
			ret.totalPages = data.getInt("totalPages");
			
			// apps stays null when no app matches.
			if(appList.length() > 0){
				ret.apps = new ArrayList<AppInfo>();
				for(int i = 0; i < appList.length(); i++){
					JSONObject appJson = appList.getJSONObject(i);
					AppInfo appInfo = GetAppListResponse.AppInfo.toAppInfo(appJson);
					ret.apps.add(appInfo);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			ret = null;
		}
		return ret;
	}

	@Override
	protected String buildUrl() {
		// The keyword is encoded with the single-argument URLEncoder.encode, which uses the
		// platform default charset; pageNo starts at 1.
		return AppConfig.API_BASE_URL + "searchApp" 
				+ buildCommonParams("")
				+ "&" + "keyword" + "=" + URLEncoder.encode(keyword) 
				+ "&" + "pageNo" + "=" + pageNo
				+ "&" + "pageSize" + "=" + pageSize
				;
	}
}
