/*
 * Handles the reply to an UnbindRequest by reporting rtn and a message through owner.start,
 * without changing any device state. Each path passes code, message, serial, the device found by
 * the request's pid and data, the order UnbindRequest.execute casts.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.ErrorMessages;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UnbindCallback implements ResponseHandler2 {

	final UnbindRequest	owner;

	UnbindCallback(UnbindRequest unbindRequest) {
		this.owner = unbindRequest;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String json = ByteCodec.decode(new String(responseBody));
			json = this.owner.trimParentheses(json);
			JSONObject object = new JSONObject(json);
			// A missing rtn reads as 0, the success code. The message comes from describeError, or
			// from the server's msg when that is null.
			int rtn = object.optInt("rtn");
			XLRemoteDevice device = RemoteControl.getInstance().findDevice(this.owner.pid);

			this.owner.start(rtn, ErrorMessages.describeError(rtn) == null ? object.optString("msg") : ErrorMessages.describeError(rtn),
					this.owner.getSerial(), device, this.owner.getData());
		} catch (JSONException e) {
			e.printStackTrace();
			XLRemoteDevice device = RemoteControl.getInstance().findDevice(this.owner.pid);
			// 10000 marks an unparsable reply here, while onFailure reports -1 for a transport
			// failure.
			this.owner.start(10000, e.getMessage(), this.owner.getSerial(), device, this.owner.getData());
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		XLRemoteDevice device = RemoteControl.getInstance().findDevice(this.owner.pid);
		this.owner.start(-1, error.getMessage(), this.owner.getSerial(), device, this.owner.getData());
	}
}
