/*
 * Asks for popup settings and parses whichever of the necessary, share and rate sections the reply
 * contains into AppPopupResponse.
 */
package com.cyvolio.tvassistant.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class AppPopupRequest extends ApiRequest{
	
	/**
	 * 0 requests all three sections, 1 only necessary, 2 only share and 3 only rate; any other
	 * value adds no section flags.
	 */
	public int popupType;

	@Override
	protected Object parseResponse(String response) {
		AppPopupResponse resp = null;
		try{
			resp = new AppPopupResponse();
			JSONObject jsonObject = new JSONObject(response);
			
			// opt returns null for an absent key, so a missing section just leaves its field null;
			// a present section missing any inner key throws, and the whole result becomes null.
			JSONObject necessary = (JSONObject) jsonObject.opt("necessary");
			if(necessary != null){
				NecessaryPopup np = new NecessaryPopup();
				np.appNum = necessary.getInt("appNum");
				np.title = necessary.getString("title");
				np.content = necessary.getString("content");
				resp.necessary = np;
			}
			
			JSONObject share = (JSONObject) jsonObject.opt("share");
			if(share != null){
				SharePopup sp = new SharePopup();
				sp.install = share.getInt("install");
				sp.interval = share.getInt("interval");
				sp.text = share.getString("text");
				resp.share = sp;
			}
			
			JSONObject rate = (JSONObject) jsonObject.opt("rate");
			if(rate != null){
				RatePopup rp = new RatePopup();
				rp.run = rate.getInt("run");
				rp.text = rate.getString("text");
				resp.rate = rp;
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
		switch (popupType) {
			case 0:
				params.append("&necessary=1&share=1&rate=1");
				break;

			case 1:
				params.append("&necessary=1");
				break;

			case 2:
				params.append("&share=1");
				break;

			case 3:
				params.append("&rate=1");
				break;
			default:
				break;
		}
		// The section flags come after the common parameters, each starting with an ampersand.
		return AppConfig.API_BASE_URL + "appPopup" 
				+ buildCommonParams("")
				+ params.toString();
	}

}
