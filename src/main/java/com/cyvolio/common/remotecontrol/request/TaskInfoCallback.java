/*
 * Parses the resolve reply for a MagnetResolveRequest into an infohash and an optional
 * OperationInfo, then reports both through request.start. The info object is built only when the
 * reply holds a taskInfo object. Its sub-task array is built only for type 2 with a non-empty
 * subList. The device passed along is looked up by the request's pid on every path and can be
 * null.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.ErrorMessages;
import com.cyvolio.common.remotecontrol.OperationInfo;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.SubTask;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the resolve reply of a MagnetResolveRequest into one start call. Success, malformed JSON
 * and transport failure each report exactly once, with arguments in the order that request's
 * execute expects.
 */
class TaskInfoCallback implements ResponseHandler2 {

	final MagnetResolveRequest	request;

	TaskInfoCallback(MagnetResolveRequest request) {
		this.request = request;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String json = ByteCodec.decode(new String(responseBody));
			json = request.trimParentheses(json);
			JSONObject result = new JSONObject(json);
			// A missing rtn reads as 0, the success code.
			int errorCode = result.optInt("rtn");

			// optString gives an empty string when infohash is absent. The same value is stored in
			// taskInfo.infoHash and also passed to start on its own.
			String taskKey = result.optString("infohash");
			OperationInfo taskInfo = null;

			JSONObject infoObject = result.optJSONObject("taskInfo");
			if (infoObject != null) {
				taskInfo = new OperationInfo();
				taskInfo.name = infoObject.optString("name");
				taskInfo.url = infoObject.optString("url");
				taskInfo.size = infoObject.optLong("size");
				taskInfo.infoHash = taskKey;
				taskInfo.gcid = infoObject.optString("gcid");
				taskInfo.cid = infoObject.optString("cid");
				// For any other type, or for an empty or absent subList, subTasks is not assigned
				// here.
				if (infoObject.optInt("type") == 2) {
					JSONArray array = infoObject.optJSONArray("subList");
					if (array != null && array.length() > 0) {
						taskInfo.subTasks = new SubTask[array.length()];
						for (int i = 0; i < array.length(); ++i) {
							taskInfo.subTasks[i] = new SubTask();
							// getJSONObject throws JSONException for an entry that is not an
							// object. That abandons the whole parse and reports 10000.
							JSONObject entry = array.getJSONObject(i);

							// The sub-task index comes from the entry's id; any of these fields
							// missing from an entry reads as 0 or an empty string.
							taskInfo.subTasks[i].index = entry.optInt("id");
							taskInfo.subTasks[i].name = entry.optString("name");
							taskInfo.subTasks[i].size = entry.optLong("size");
							taskInfo.subTasks[i].status = entry.optInt("status");
							taskInfo.subTasks[i].progress = entry.optInt("progress");
							taskInfo.subTasks[i].selected = entry.optInt("selected");
							taskInfo.subTasks[i].failCode = entry.optInt("failCode");
						}
					}
				}

			}

			XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);

			request.start(errorCode, ErrorMessages.describeError(errorCode) == null ? result.optString("msg") : ErrorMessages
					.describeError(errorCode), request.getSerial(), taskKey, taskInfo, device, request.getData());
		} catch (JSONException e) {
			e.printStackTrace();

			XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);

			// Parse failures report 10000 with an empty infohash and null info, keeping the
			// seven-argument order of the success call.
			request.start(10000, e.getMessage(), request.getSerial(), "", null, device, request.getData());
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);

		// -1 marks a transport failure, again with an empty infohash and null info.
		request.start(-1, error.getMessage(), request.getSerial(), "", null, device, request.getData());
	}
}
