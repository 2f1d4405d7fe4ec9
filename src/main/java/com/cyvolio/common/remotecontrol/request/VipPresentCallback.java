/*
 * Handles the VIP-present reply of a BindDeviceRequest. It decodes the raw bytes, parses the JSON
 * and reports rtn, an optional BindTarget and a message through owner.start. The argument order
 * differs from the other callbacks: code, target, message, serial, data.
 */
package com.cyvolio.common.remotecontrol.request;

import java.io.IOException;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.BindTarget;
import com.cyvolio.common.remotecontrol.ErrorMessages;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VipPresentCallback implements ResponseHandler2 {

	final BindDeviceRequest	owner;

	VipPresentCallback(BindDeviceRequest request) {
		this.owner = request;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// This decode takes the raw bytes rather than a String. An IOException raised in this
			// block is reported as 10001.
			String json = ByteCodec.decode(responseBody);
			json = this.owner.trimParentheses(json);
			JSONObject result = new JSONObject(json);

			int rtn = result.optInt("rtn");

			BindTarget info = null;
			// A BindTarget is built from vip_type, send_type and num only when present_vip is
			// exactly 1. Any other value, or a missing field, passes null.
			if (result.optInt("present_vip") == 1) {
				info = new BindTarget(result.optInt("vip_type"), result.optInt("send_type"), result.optInt("num"));
			}

			this.owner.start(rtn, info, ErrorMessages.describeError(rtn) == null ? result.optString("msg") : ErrorMessages.describeError(rtn), this.owner.getSerial(), this.owner.getData());
		} catch (JSONException e) {
			e.printStackTrace();
			this.owner.start(10000, null, e.getMessage(), this.owner.getSerial(), this.owner.getData());
		} catch (IOException e) {
			e.printStackTrace();
			this.owner.start(10001, null, e.getMessage(), this.owner.getSerial(), this.owner.getData());
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		// -1 marks a transport failure, reported with no target.
		this.owner.start(-1, null, error.getMessage(), this.owner.getSerial(), this.owner.getData());
	}
}
