/*
 * Applies the reply to an XLRCDeviceCreateTask batch to that request's tasks array, then reports
 * the overall code and message with notifyResult. The body is decoded with ByteCodec.decodeAlt and
 * trimParentheses before JSON parsing. Per-task entries are read only when rtn is 0. JSON errors
 * report 10000, I/O errors from decoding 10001 and transport failures -1.
 */
package com.cyvolio.common.remotecontrol.request;

import java.io.IOException;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.CreateTaskItem;
import com.cyvolio.common.remotecontrol.ErrorMessages;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TaskStatusCallback implements ResponseHandler2 {
	
	final XLRCDeviceCreateTask request;
	TaskStatusCallback(XLRCDeviceCreateTask request){
		this.request = request;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		int errorCode = 0;
		String errorMsg = null;
		try {
			String bencodeStr = ByteCodec.decodeAlt(responseBody);
			bencodeStr = request.trimParentheses(bencodeStr);
			JSONObject jsonObjResp = new JSONObject(bencodeStr);
			errorCode = jsonObjResp.optInt("rtn");
			if (errorCode == 0) {
				JSONArray tasks = jsonObjResp.optJSONArray("tasks");
				for (int i = 0; tasks != null && i < tasks.length(); ++i) {
					JSONObject entry = tasks.optJSONObject(i);
					if (entry == null) {
						continue;
					}
					// ids in the response are 1-based
					int index = entry.optInt("id") - 1;
					// Ids that fall outside the tasks array are skipped instead of indexing out of
					// range; with 3 tasks, ids 1 to 3 map to indexes 0 to 2, and id 0 or 4 is
					// ignored.
					if (index < 0 || index >= request.tasks.length) {
						continue;
					}

					CreateTaskItem task = request.tasks[index];
					// Response fields land in CreateTaskItem by position: result in index, msg in
					// url, taskid in size and name in infoHash.
					task.index = entry.optInt("result");
					task.url = entry.optString("msg");
					task.size = entry.optLong("taskid");
					task.infoHash = entry.optString("name");
				}
			}
			errorMsg = ErrorMessages.describeError(errorCode);
			if(errorMsg == null){
				errorMsg = jsonObjResp.optString("msg");
			}
			request.notifyResult(errorCode, errorMsg);
		} catch (JSONException e) {
			e.printStackTrace();

			errorCode = 10000;
			errorMsg = e.getMessage();
			request.notifyResult(errorCode, errorMsg);
		} catch (IOException e) {
			e.printStackTrace();

			errorCode = 10001;
			errorMsg = e.getMessage();
			request.notifyResult(errorCode, errorMsg);
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		int errorCode = -1;
		String errorMsg = error.getMessage();
		request.notifyResult(errorCode, errorMsg);
	}

}
