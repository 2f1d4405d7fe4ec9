/*
 * Parses the reply to LoginRequest's login GET into the device's path list and clientVersion, and
 * delivers them with rtn through request.start. The body is decoded with ByteCodec and
 * trimParentheses before JSON parsing. A parse error reports 10000 and a transport failure -1,
 * both with a null path list and clientVersion 0.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback implements ResponseHandler2 {

	final LoginRequest request;

	LoginCallback(LoginRequest request) {
		this.request = request;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String bencodeStr = new String(responseBody);
			bencodeStr = ByteCodec.decode(bencodeStr);
			bencodeStr = request.trimParentheses(bencodeStr);
			JSONObject jobj = new JSONObject(bencodeStr);
			int rtn = jobj.optInt("rtn");
			String[] pathList = null;
			int clientVersion = jobj.optInt("clientVersion");
			JSONArray jaPathList = jobj.optJSONArray("pathList");

			// An absent pathList and an empty one both leave pathList null, so listeners never get
			// a zero-length array.
			if (jaPathList != null && jaPathList.length() > 0) {
				pathList = new String[jaPathList.length()];
				for (int i = 0; i < jaPathList.length(); i++) {
					pathList[i] = jaPathList.getString(i);
				}
			}
			XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);
			// The message is always empty on this path; no ErrorMessages lookup is done, unlike in
			// the other callbacks.
			request.start(rtn, "", request.getSerial(), pathList, clientVersion, device, request.getData());

		} catch (JSONException e) {
			e.printStackTrace();
			XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);
			request.start(10000, e.getMessage(), request.getSerial(), null, 0, device, request.getData());
		}

	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);
		request.start(-1, error.getMessage(), request.getSerial(), null, 0, device, request.getData());
	}

}
