/*
 * Parses the reply to a UrlResolveRequest into an OperationInfo. It reports that info through
 * owner.start together with code, message, serial and the device found by the request's pid. The
 * info object exists only when the reply contains a taskInfo object; otherwise null is passed,
 * even on success.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.ErrorMessages;
import com.cyvolio.common.remotecontrol.OperationInfo;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses like TaskInfoCallback but reads no sub-tasks and does not pass the infohash on its own.
 * start gets six arguments, matching UrlResolveRequest.execute.
 */
class UrlResolveCallback implements ResponseHandler2 {

	final UrlResolveRequest	owner;

	UrlResolveCallback(UrlResolveRequest request) {
		this.owner = request;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

		try {
			String json = ByteCodec.decode(new String(responseBody));
			json = this.owner.trimParentheses(json);
			JSONObject result = new JSONObject(json);
			// A missing rtn reads as 0, the success code.
			int errorCode = result.optInt("rtn");
			// The infohash is read from the top level of the reply, not from taskInfo, and is
			// dropped when taskInfo is absent.
			String taskKey = result.optString("infohash");
			OperationInfo taskInfo = null;

			JSONObject infoObject = result.optJSONObject("taskInfo");
			if (infoObject != null) { //如果任务存在
				taskInfo = new OperationInfo();
				// Missing fields read as an empty string or 0 rather than failing the parse.
				taskInfo.name = infoObject.optString("name");
				taskInfo.url = infoObject.optString("url");
				taskInfo.size = infoObject.optLong("size");
				taskInfo.infoHash = taskKey;
				taskInfo.gcid = infoObject.optString("gcid");
				taskInfo.cid = infoObject.optString("cid");
			}
			XLRemoteDevice device = RemoteControl.getInstance().findDevice(this.owner.pid);

			// describeError takes precedence. The server's msg, or an empty string, is used only
			// when describeError returns null.
			this.owner.start(errorCode, ErrorMessages.describeError(errorCode) == null ? result.optString("msg") : ErrorMessages
					.describeError(errorCode), this.owner.getSerial(), taskInfo, device, this.owner.getData());
		} catch (JSONException e) {
			e.printStackTrace();
			XLRemoteDevice device = RemoteControl.getInstance().findDevice(this.owner.pid);
			// Parse failures report 10000 with null info; onFailure reports -1 the same way.
			this.owner.start(10000, e.getMessage(), this.owner.getSerial(), null, device,
					this.owner.getData());
		}

	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		XLRemoteDevice device = RemoteControl.getInstance().findDevice(this.owner.pid);
		this.owner.start(-1, error.getMessage(), this.owner.getSerial(), null, device, this.owner.getData());
	}
}
