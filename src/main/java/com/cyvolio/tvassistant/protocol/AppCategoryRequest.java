/*
 * Fetches the app category list. buildUrl appends the shared query parameters to the category
 * endpoint, and parseResponse turns the JSON reply into an AppCategoryResponse.
 */
package com.cyvolio.tvassistant.protocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppCategoryRequest extends ApiRequest{

	@Override
	protected Object parseResponse(String response) {
		// Stays null unless rtnCode is 0, so callers get null both for a nonzero server code and
		// for malformed JSON.
		AppCategoryResponse resp = null;
		
		AppCategoryResponse ret = new AppCategoryResponse();
		try {
			JSONObject json = new JSONObject(response);
			ret.returnCode = json.getInt("rtnCode");
			if(ret.returnCode == 0){
				JSONArray dataArray = json.getJSONArray("data");
				// An empty data array leaves categories null rather than an empty list, and the
				// loop below runs zero times.
				if(dataArray.length() > 0){
					ret.categories = new ArrayList<AppCategoryInfo>();
				}
				
				for (int i = 0; i < dataArray.length(); i++) {
					JSONObject c = (JSONObject) dataArray.get(i);
					AppCategoryInfo category = new AppCategoryInfo();
					// Every key is read with a throwing getter, so one missing field in any item
					// discards the whole response.
					category.categoryId = c.getInt("categoryId");
					category.code = c.getString("code");
					category.title = c.getString("title");
					category.updateNum = c.getInt("updateNum");
					category.icon = c.getString("icon");
					category.description = c.getString("description");
					category.updateTime = c.getLong("updateTime"); 
					ret.categories.add(category);
				}
				resp = ret;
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
		return AppConfig.API_BASE_URL + "appCategory" + params.toString();
	}
	
	

}
