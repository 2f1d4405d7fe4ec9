/*
 * Fetches the app gallery list and parses each entry into a GalleryItem whose jump object becomes
 * a GalleryJump.
 */
package com.cyvolio.tvassistant.protocol;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppGalleryRequest extends ApiRequest{

	@Override
	protected Object parseResponse(String response) {
		AppGalleryResponse resp = null;
		try{
			resp = new AppGalleryResponse();
			JSONObject jsonObject = new JSONObject(response);
			
			// The data array is parsed whatever rtnCode is, so a reply without data fails as JSON
			// and yields null.
			resp.returnCode = jsonObject.getInt("rtnCode");
			// items is created up front, so a successful parse with an empty array gives an empty
			// list, not null.
			resp.items = new ArrayList<GalleryItem>();
			
			JSONArray data = jsonObject.getJSONArray("data");
			for(int i = 0; i < data.length(); i++){
				JSONObject c = (JSONObject) data.get(i);
				GalleryItem item = new GalleryItem();
				item.id = c.getInt("id");
				item.title = c.getString("title");
				item.icon  = c.getString("icon");
				JSONObject jump = c.getJSONObject("jump");
				item.jump = new GalleryJump();
				item.jump.type = jump.getString("type");
				item.jump.fkValue = jump.getString("fkValue");
				item.jump.url = jump.getString("url");
				resp.items.add(item);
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
		return AppConfig.API_BASE_URL + "appGallery" + params.toString();
	}

}
