/*
 * Sends the play query with path and type URL-encoded and multiMode as a plain number, and wraps
 * the reply's returnCode in a PlayVideoResponse.
 */
package com.cyvolio.tvassistant.core.httpdprotocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays a video on the box's player.
 */
public class PlayVideoRequest extends BoxRequest {

	public String path;
	public String type;
	public int multiMode;

	@Override
	protected String getPath() {
		return "/Video?action=play&path=" + encode(path) + "&type=" + encode(type) + "&multiMode=" + multiMode;
	}

	@Override
	protected Object parseResponse(String json) {
		// A reply without returnCode gives null.
		try {
			PlayVideoResponse response = new PlayVideoResponse();
			response.returnCode = new JSONObject(json).getInt("returnCode");
			return response;
		} catch (JSONException e) {
			return null;
		}
	}
}
