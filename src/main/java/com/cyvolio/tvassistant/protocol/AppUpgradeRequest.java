/*
 * Checks installed apps for upgrades. buildUrl targets the upgrade endpoint, configureConnection
 * posts the installed package names as the request body, and parseResponse collects the returned
 * entries as SimpleAppInfo.
 */
package com.cyvolio.tvassistant.protocol;

import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.protocol.GetAppListResponse.SimpleAppInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUpgradeRequest extends ApiRequest{

	/**
	 * Fill this before the request runs; configureConnection reads it when the connection is set
	 * up.
	 */
	public ArrayList<AppInfo> installedPackages = new ArrayList<AppInfo>();
	
	@Override
	protected Object parseResponse(String response) {
		AppUpgradeResponse resp = null;
		try {
			resp = new AppUpgradeResponse();
			JSONObject jsonObject = new JSONObject(response);
			resp.returnCode = jsonObject.getInt("rtnCode");
			JSONObject data = jsonObject.getJSONObject("data");
			
			JSONArray jsonAppList = data.getJSONArray("appList");
			if(jsonAppList.length() > 0){
				resp.apps = new ArrayList<GetAppListResponse.SimpleAppInfo>();
			}
			
			for (int i = 0; i < jsonAppList.length(); i++) {
				JSONObject app = (JSONObject) jsonAppList.get(i);
				SimpleAppInfo info = SimpleAppInfo.toSimpleAppInfo(app);
				
				// Entries for which toSimpleAppInfo returns null are skipped; apps is null when
				// appList is empty.
				if(info != null){
					resp.apps.add(info);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			resp = null;
		}
		
		return resp;
	}

	@Override
	protected String buildUrl() {
		StringBuilder params = new StringBuilder();
		params.append(buildCommonParams(""));
		return AppConfig.API_BASE_URL + "getAppUpgrade" + params.toString();
	}
	
	@Override
	public void configureConnection(HttpURLConnection conn) {
		super.configureConnection(conn);
		
		// Posts the installed package names as form fields
		if(installedPackages != null){
			// Example: packages p1 and p2 give the body "pkgName[]=p1&pkgName[]=p2&", with a
			// trailing ampersand; an empty list writes an empty body.
			StringBuilder body = new StringBuilder();
			for(AppInfo info : installedPackages){
				body.append("pkgName[]=");
				body.append(info.packageName);
				body.append("&");
				
			}
			
			try {
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				// getBytes uses the platform default charset.
				os.write(body.toString().getBytes());
				os.flush();
				os.close();
			} catch (IOException e) {
				// On a write failure the callback gets code 1 with no result, and the exception is
				// printed rather than rethrown.
				if (callback != null) {
					callback.onResult(1, null);
				}
				e.printStackTrace();
			}
		}
	}

}
