/*
 * Handles the reply to a RenameRequest. It parses the reply, and on rtn 0 writes the requested
 * name into the device's info and stores it with updateDeviceInfo. Each path calls owner.start
 * with code, message, serial, device and data, the order RenameRequest.execute casts.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.ErrorMessages;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRC_DEVICE;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RenameCallback implements ResponseHandler2 {

	final RenameRequest	owner;

	RenameCallback(RenameRequest request) {
		this.owner = request;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String json = ByteCodec.decode(new String(responseBody));
			json = this.owner.trimParentheses(json);
			JSONObject rtJson = new JSONObject(json);
			// Unlike the other callbacks, this uses getInt. A reply without rtn therefore throws
			// and is reported as 10000 rather than treated as success.
			int rtn = rtJson.getInt("rtn");

			XLRemoteDevice device = RemoteControl.getInstance().findDevice(this.owner.pid);
			if (null == device) {
				device = new XLRemoteDevice();
			}

			if (rtn == 0) {
				XLRC_DEVICE deviceInfo = device.getDeviceInfo();
				// The stored name comes from the request, not from the reply.
				deviceInfo.name = this.owner.name;

				device.updateDeviceInfo(deviceInfo);
			}
			// describeError wins when it is non-null; otherwise the server's msg is used, or an
			// empty string if msg is absent.
			this.owner.start(rtn, ErrorMessages.describeError(rtn) == null ? rtJson.optString("msg") : ErrorMessages.describeError(rtn),
					this.owner.getSerial(), device, this.owner.getData());
		} catch (JSONException e) {
			e.printStackTrace();
			this.owner.start(10000, e.getMessage(), this.owner.getSerial(), null, this.owner.getData());
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		this.owner.start(-1, error.getMessage(), this.owner.getSerial(), null, this.owner.getData());
	}
}
