/*
 * Checks whether a host answers at check_server on port 8002 and reads its data field into
 * GetVodServerRespone.
 */
package com.cyvolio.tvassistant.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class VodServerCheckRequest extends ApiRequest{

	private String host;
	public VodServerCheckRequest(String host){
		this.host = host;
	}
	@Override
	protected Object parseResponse(String json) {
		GetVodServerRespone response = null;
		try {
			// strip the wrapping parentheses and the trailing characters around the JSON body
			if(json!=null && json.length()>0 && json.startsWith("(")){
				// run appends a newline to each line, so a one-line body "({...})" arrives with a
				// trailing newline, and cutting the last two characters removes both the ")" and
				// that newline.
				json = json.substring(1, json.length()-2);
			}
			JSONObject jObj = new JSONObject(json);
			response = new GetVodServerRespone();
			// A missing data key gives an empty string; only invalid JSON leaves the response
			// null.
			response.data = jObj.optString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected String buildUrl() {
		StringBuilder sb = new StringBuilder();
		sb.append("http://").append(host).append(":").append("8002").append("/check_server");
		return sb.toString();
	}

}
