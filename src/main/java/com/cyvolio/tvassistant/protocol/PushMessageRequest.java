/*
 * Polls for a push message after lastId. A reply with a nonzero hasMessage fills the full message
 * and its jump; otherwise only the id and timing fields are kept.
 */
package com.cyvolio.tvassistant.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageRequest extends ApiRequest{
	
	public String lastId;
	public String versionCode;

	@Override
	protected Object parseResponse(String response) {
		PushMessageResponse resp = null;
		try{
			resp = new PushMessageResponse();
			JSONObject jsonObject = new JSONObject(response);
			resp.returnCode = jsonObject.getInt("rtnCode");
			// Any nonzero rtnCode makes the method return null, the same as malformed JSON.
			if(resp.returnCode == 0){
				JSONObject data = jsonObject.getJSONObject("data");
				PushMessage msg = new PushMessage();
				msg.hasMessage = data.getInt("hasMessage");
				if(msg.hasMessage != 0){
					msg.id = data.getString("id");
					msg.title = data.getString("title");
					msg.icon = data.getString("icon");
					msg.content = data.getString("content");
					msg.pushTime = data.getString("pushTime");
					msg.intervalTime = data.getInt("intervalTime");
					JSONObject jump = data.getJSONObject("jump");
					msg.jump = new PushJump();
					msg.jump.type = jump.getString("jumpType");
					msg.jump.fkValue = jump.getString("fkValue");
					msg.jump.page = jump.getString("jumpPage");
				}else{
					// With no message, id takes the server's lastId value, so msg.id holds that
					// here rather than a message id.
					msg.id = data.getString("lastId");
					msg.pushTime = data.getString("pushTime");
					msg.intervalTime = data.getInt("intervalTime");
				}
				resp.message = msg;
			}else{
				resp = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			resp = null;
		}
		return resp;
	}

	@Override
	protected String buildUrl() {
		// lastId and versionCode are appended as given, so a null field becomes the text null.
		return AppConfig.API_BASE_URL + "pushMessage" 
				+ buildCommonParams("")
				+ "&" + "lastId" + "=" + lastId
				+ "&" + "versionCode" + "=" + versionCode;
	}

}
