/*
 * Handles the boxSpace reply. The body is decoded, passed through the request's trimParentheses
 * and parsed as JSON, and when rtn is 0 it becomes an array of path and remaining-size pairs.
 * Success, parse failure and transport failure each end in request.start with code, message,
 * serial, sizes, device and user data.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.ErrorMessages;
import com.cyvolio.common.remotecontrol.NamedSize;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BoxSpaceResponse implements ResponseHandler2 {
	final BoxSpaceRequest request;

	BoxSpaceResponse(BoxSpaceRequest request) {
		this.request = request;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			String json = new String(response);
			json = ByteCodec.decode(json);
			json = request.trimParentheses(json);
			JSONObject reply = new JSONObject(json);
			int errcode = reply.getInt("rtn");
			RemoteControl c = RemoteControl.getInstance();
			XLRemoteDevice dev = c.findDevice(request.pid);
			// A pid missing from the device list still reports with a new XLRemoteDevice instead
			// of null.
			if (dev == null) {
				dev = new XLRemoteDevice();
			}
			NamedSize[] ns = null;
			// space is read only when rtn is 0; any other code passes a null size array.
			if (errcode == 0) {
				JSONArray space = reply.getJSONArray("space");
				ns = new NamedSize[space.length()];
				for (int i = 0; i < space.length(); i++) {
					ns[i] = new NamedSize();
					// Each entry is read on its own, so msg is always read from the reply itself.
					JSONObject entry = space.getJSONObject(i);
					ns[i].name = entry.getString("path");
					ns[i].size = entry.getLong("remain");
				}
			}
			String errstr = reply.optString("msg");
			// A known description for the code replaces the server's msg; unknown codes keep msg,
			// which optString returns as empty when it is absent.
			if (ErrorMessages.describeError(errcode) != null) {
				errstr = ErrorMessages.describeError(errcode);
			}
			request.start(Integer.valueOf(errcode), errstr,
					Integer.valueOf(request.getSerial()), ns, dev,
					request.getData());
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed JSON, or a missing rtn, space, path or remain, is reported as 10000 with a
			// null device, unlike the other two paths.
			request.start(Integer.valueOf(10000), e.getMessage(),
					Integer.valueOf(request.getSerial()), null,
					null, request.getData());
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] content) {
		// Transport failure reports -1 with the error's message, and the device looked up here may
		// be null.
		XLRemoteDevice dev = RemoteControl.getInstance().findDevice(request.pid);
		request.start(-1, error.getMessage(), request.getSerial(), null, dev, request.getData());
	}
}
