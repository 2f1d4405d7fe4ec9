/*
 * Parses the reply to StartTasksRequest's start GET. Each entry of the tasks array becomes a
 * BtFileInfo, and the array is delivered with rtn and a message through request.start. Decoding
 * uses ByteCodec and trimParentheses as in the other callbacks. A JSON error reports 10000 and a
 * transport failure -1, both with a null array.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.BtFileInfo;
import com.cyvolio.common.remotecontrol.ErrorMessages;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StartTasksCallback implements ResponseHandler2 {
	
	final StartTasksRequest request;
	StartTasksCallback(StartTasksRequest request) {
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
			BtFileInfo[] fileInfo = null;
			JSONArray jaFiles = jobj.optJSONArray("tasks");
			if (jaFiles != null) {
				// There is one BtFileInfo per tasks entry, in response order; a missing tasks
				// array gives null rather than an empty array.
				fileInfo = new BtFileInfo[jaFiles.length()];
				for(int i = 0; i < jaFiles.length(); i++) {
					BtFileInfo curFile = new BtFileInfo();
					JSONObject jo = (JSONObject) jaFiles.get(i);
					// Per-task results are stored in BtFileInfo fields by position: the task id
					// goes in size, the result code in index and the message in path.
					curFile.size = jo.optLong("id");
					curFile.index = jo.optInt("result");
					curFile.path = jo.optString("msg");
					fileInfo[i] = curFile;
				}
			}

			String msg = ErrorMessages.describeError(rtn);
			if (msg == null) {
				msg = jobj.optString("msg");
			}
			XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);
			request.start(rtn, msg, request.getSerial(), fileInfo, device, request.getData());
		} catch (JSONException e) {
			e.printStackTrace();
			XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);
			request.start(10000, e.getMessage(), request.getSerial(), null, device, request.getData());
		}

	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);
		request.start(-1, error.getMessage(), request.getSerial(), null, device, request.getData());
		
	}

}
