/*
 * Parses the reply to an openVipChannel call and reports rtn, msg, the request's taskId and the
 * device found by pid through the request's start. A body that is not valid JSON reports 10000
 * with the parser's message. A transport failure reports -1 with the error's message. In both
 * cases the taskId and the device still go back to the caller.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class OpenVipChannelResponseHandler implements ResponseHandler2 {

	final OpenVipChannelRequest request;

	OpenVipChannelResponseHandler(OpenVipChannelRequest r) {
		request = r;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String temp_original_str = ByteCodec.decode(new String(responseBody));
			temp_original_str = request.trimParentheses(temp_original_str);
			JSONObject resJsonObj = new JSONObject(temp_original_str);
			// A missing rtn reads as 0 and a missing msg as an empty string; msg is passed on as
			// sent, with no ErrorMessages lookup.
			int rtn = resJsonObj.optInt("rtn");
			String msg = resJsonObj.optString("msg");
			String pid = request.pid;
			final XLRemoteDevice dev = RemoteControl.getInstance().findDevice(pid);
			request.start(rtn, msg, request.getSerial(), request.taskId, dev, request.getData());
		} catch (JSONException e) {
			e.printStackTrace();
			final XLRemoteDevice dev = RemoteControl.getInstance().findDevice(request.pid);
			request.start(10000, e.getMessage(), request.getSerial(), request.taskId, dev, request.getData());
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		final XLRemoteDevice dev = RemoteControl.getInstance().findDevice(request.pid);
		request.start(-1, error.getMessage(), request.getSerial(), request.taskId, dev, request.getData());
	}
}
