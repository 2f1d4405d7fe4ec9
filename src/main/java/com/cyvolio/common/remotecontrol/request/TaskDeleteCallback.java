/*
 * Handles the reply to a TaskDeleteRequest. The tasks array in the decoded, trimmed JSON becomes
 * one BtFileInfo per entry, and the result goes to request.start as code, message, serial, files,
 * device and data. The device is looked up by the request's pid on every path, so it is null
 * whenever RemoteControl does not know that id.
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

/**
 * Parses the per-task delete results into BtFileInfo entries for TaskDeleteRequest.execute.
 */
class TaskDeleteCallback implements ResponseHandler2 {

	final TaskDeleteRequest	request;

	TaskDeleteCallback(TaskDeleteRequest request) {
		this.request = request;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String json = ByteCodec.decode(new String(responseBody));
			json = this.request.trimParentheses(json);
			JSONObject result = new JSONObject(json);
			// A missing rtn reads as 0, the success code.
			int errorCode = result.optInt("rtn");

			// files stays null when the reply has no tasks array, and is a zero-length array when
			// tasks is empty.
			BtFileInfo[] files = null;
			JSONArray array = result.optJSONArray("tasks");
			if (array != null) {
				files = new BtFileInfo[array.length()];
				for (int i = 0; i < array.length(); ++i) {
					BtFileInfo file = new BtFileInfo();
					JSONObject entry = (JSONObject) array.get(i);
					// BtFileInfo fields are reused as holders: size carries the task id, index the
					// per-task result code and path the per-task message. An entry without one of
					// these fields gets 0 or an empty string.
					file.size = entry.optLong("id");
					file.index = entry.optInt("result");
					file.path = entry.optString("msg");
					files[i] = file;
				}
			}

			XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);
			request.start(errorCode, ErrorMessages.describeError(errorCode) == null ? result.optString("msg") : ErrorMessages
					.describeError(errorCode), request.getSerial(), files, device, request.getData());
		} catch (JSONException e) {
			e.printStackTrace();

			XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);
			// Parse failures report 10000 with no files, but still pass the looked-up device.
			request.start(10000, e.getMessage(), request.getSerial(), null, device, request.getData());
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);
		// -1 marks a transport failure, reported with no files.
		request.start(-1, error.getMessage(), request.getSerial(), null, device, request.getData());
	}
}
