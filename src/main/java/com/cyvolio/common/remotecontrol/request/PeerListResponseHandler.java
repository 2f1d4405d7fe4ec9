/*
 * Parses a listPeer reply into fresh XLRemoteDevice objects, one per peerList entry, and hands
 * them with their count to the request's start. Each device is built from the entry's own fields
 * and is not looked up in RemoteControl. The status text comes from ErrorMessages when it knows
 * rtn, and from the reply's msg otherwise. A parse error reports 10000 and a transport failure
 * reports -1, both with count 0 and no devices.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.ErrorMessages;
import com.cyvolio.common.remotecontrol.XLRC_DEVICE;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PeerListResponseHandler implements ResponseHandler2 {

	final PeerListRequest request;

	PeerListResponseHandler(PeerListRequest r) {
		request = r;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		// This runs before parsing, so any reply that reaches onSuccess clears the devices, even
		// one whose body then fails to parse. onFailure does not clear them.
		XLRemoteDevice.clearDevs();
		
		try {
			String temp_original_str = ByteCodec.decode(new String(responseBody));
			temp_original_str = request.trimParentheses(temp_original_str);
			JSONObject json = new JSONObject(temp_original_str);
			int code = json.optInt("rtn");

			JSONArray array = json.optJSONArray("peerList");
			XLRemoteDevice[] devices = null;
			
			if (array != null) {
				devices = new XLRemoteDevice[array.length()];
				for (int i = 0; i < array.length(); i++) {
					XLRC_DEVICE info = new XLRC_DEVICE();
					JSONObject peer = (JSONObject) array.get(i);
					info.pid = peer.optString("pid");
					info.type = peer.optInt("type");
					info.name = peer.optString("name");
					// Paths arrive as one semicolon-separated string: "a;b" gives two entries. A
					// missing field gives optString's empty string, which split turns into a
					// single empty entry.
					info.path_list = peer.optString("path_list").split(";");
					info.deviceVersion = peer.optInt("deviceVersion");
					info.localIP = peer.optString("localIP");
					info.vodPort = peer.optInt("vodPort");
					info.online = peer.optInt("online");
					info.status = peer.optInt("status");
					info.lastLoginTime = peer.optLong("lastLoginTime");
					info.lastLoginAddr = peer.optString("lastLoginAddr");
					info.accesscode = peer.optString("accesscode");
					
					XLRemoteDevice device = new XLRemoteDevice();
					device.updateDeviceInfo(info);
					devices[i] = device;
				}
			}
			
			// count is 0 when peerList is absent and the array length otherwise, so it always
			// equals devices.length when devices is set.
			int count = devices == null ? 0 : array.length();
			
			request.start(code, ErrorMessages.describeError(code) == null ? json.optString("msg")
					: ErrorMessages.describeError(code),
					request.getSerial(), 
					count,  
					devices, 
					request.getData());
		} catch (JSONException e) {
			e.printStackTrace();
			request.start(10000, e.getMessage(),
					request.getSerial(),
					0,
					null,
					request.getData());
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		request.start(-1, error.getMessage(),
				request.getSerial(),
				0,
				null,
				request.getData());
	}
}
