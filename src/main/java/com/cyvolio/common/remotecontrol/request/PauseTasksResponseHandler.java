/*
 * Parses the reply to a pause call, turns its tasks array into BtFileInfo entries and reports them
 * with rtn and msg through the request's start. The BtFileInfo fields are reused to carry other
 * data: size holds the task id, index the per-task result and path the per-task message, so
 * callers must read them that way. A parse error reports 10000 and a transport failure reports -1,
 * both with null tasks and the device found by pid.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.BtFileInfo;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PauseTasksResponseHandler implements ResponseHandler2 {

	final PauseTasksRequest request;

	PauseTasksResponseHandler(PauseTasksRequest r) {
		request = r;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String temp_original_str = ByteCodec.decode(new String(responseBody));
			temp_original_str = request.trimParentheses(temp_original_str);
			JSONObject resJsonObj = new JSONObject(temp_original_str);
			int rtn = resJsonObj.optInt("rtn");
			String msg = resJsonObj.optString("msg");
			// Stays null when the reply has no tasks array; an empty array gives a zero-length
			// array instead, so the two cases stay distinct.
			BtFileInfo[] tasks = null;
			JSONArray array = resJsonObj.optJSONArray("tasks");
			
			if(array!=null) {
				tasks = new BtFileInfo[array.length()];
				for(int i=0; i<array.length(); ++i) {
					BtFileInfo task = new BtFileInfo();
					JSONObject _task = (JSONObject) array.get(i);
					task.size = _task.optLong("id");
					task.index = _task.optInt("result");
					task.path = _task.optString("msg");
					tasks[i] = task;
				}
			}
			
			String pid = request.pid;
			final XLRemoteDevice dev = RemoteControl.getInstance().findDevice(pid);
			// msg is the server's own text; no ErrorMessages lookup happens here.
			request.start(rtn, msg, request.getSerial(), tasks, dev,
					request.getData());
		} catch (JSONException e) {
			e.printStackTrace();
			final XLRemoteDevice dev = RemoteControl.getInstance().findDevice(request.pid);
			request.start(10000, e.getMessage(),
					request.getSerial(), 
					null, 
					dev,
					request.getData());
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		final XLRemoteDevice dev = RemoteControl.getInstance().findDevice(request.pid);
		request.start(-1, error.getMessage(), request.getSerial(), 
				null, 
				dev, 
				request.getData());
	}
}
