/*
 * Builds a play-request URL for a device at host and port, carrying the client name, title, app id
 * and media URL, and parses the JSON reply into a PlayResponse.
 */
package com.cyvolio.tvassistant.lixian;

import com.cyvolio.tvassistant.protocol.ApiRequest;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayUrlRequest extends ApiRequest {
	public String host = "";
	public int port = 6095;
	public String clientName = "";
	public String title = "";
	public String appId = "";
	public String url = "";

	@Override
	protected Object parseResponse(String response) {
		// Null when the reply is not JSON or lacks status or msg.
		PlayResponse playResponse = null;
		try {
			JSONObject paramJson = new JSONObject(response);
			playResponse = new PlayResponse();
			playResponse.status = paramJson.getInt("status");
			playResponse.message = paramJson.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
			playResponse = null;
		}
		return playResponse;
	}

	@Override
	protected String buildUrl() {
		// Client name, title and url are URL-encoded; appId and host are inserted as given.
		return String
				.format("http://%s:%d/video?action=play&type=video&mediaid=1&ci=2&clientname=%s&title=%s&position=3&playlength=4&appid=%s&url=%s",
						host, port, URLEncoder.encode(clientName),
						URLEncoder.encode(title), appId,
						URLEncoder.encode(url));
	}
}
