/*
 * Parses the btCheck reply for an uploaded torrent. The body is decoded, passed through the
 * request's trimParentheses and read as JSON. rtn, msg and infohash become the result, and an
 * optional taskInfo object becomes an OperationInfo, with sub-files when its type is 2. Success,
 * parse failure and transport failure each end in request.start with a device looked up by the
 * request's pid.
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

class TorrentUploadResponse implements ResponseHandler2 {
	final TorrentUploadRequest request;

	TorrentUploadResponse(TorrentUploadRequest request) {
		this.request = request;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] content) {
		try {
			String json = new String(content);
			json = ByteCodec.decode(json);
			json = request.trimParentheses(json);
			JSONObject reply = new JSONObject(json);
			// Every field is read with opt methods, so a missing rtn reads as 0 and missing
			// strings as empty. Only malformed JSON or a subList entry that is not an object
			// reaches the catch.
			int errcode = reply.optInt("rtn");
			String errstr = reply.optString("msg");
			// The hash is passed on both by itself and inside the task info.
			String infoHash = reply.optString("infohash");

			OperationInfo info = null;
			JSONObject ot = null;
			// Without a taskInfo object, info stays null and only rtn, msg and the hash are passed
			// on.
			if ((ot = reply.optJSONObject("taskInfo")) != null) {
				info = new OperationInfo();
				info.name = ot.optString("name");
				info.url = ot.optString("url");
				info.size = ot.optLong("size");
				info.infoHash = infoHash;
				info.gcid = ot.optString("gcid");
				info.cid = ot.optString("cid");
				int type = ot.optInt("type");

				// Only type 2 fills subTasks; other types, and an absent or empty subList, leave
				// it unassigned here.
				if (type == 2) {
					JSONArray subList = ot.optJSONArray("subList");
					if (subList != null && subList.length() > 0) {
						info.subTasks = new SubTask[subList.length()];
						for (int i = 0; i < subList.length(); i++) {
							info.subTasks[i] = new SubTask();
							JSONObject subTask = subList
									.getJSONObject(i);
							// index is taken from the entry's id, not from its position in the
							// list.
							info.subTasks[i].index = subTask.optInt("id");
							info.subTasks[i].name = subTask.optString("name");
							info.subTasks[i].size = subTask.optLong("size");
							info.subTasks[i].status = subTask.optInt("status");
							info.subTasks[i].progress = subTask.optInt("progress");
							info.subTasks[i].selected = subTask.optInt("selected");
							info.subTasks[i].failCode = subTask.optInt("failCode");
						}
					}
				}
			}
			// A known description for the code replaces msg.
			if (ErrorMessages.describeError(errcode) != null)
				errstr = ErrorMessages.describeError(errcode);
			RemoteControl c = RemoteControl.getInstance();
			XLRemoteDevice dev = c.findDevice(request.pid);
			request.start(
					Integer.valueOf(errcode),
					errstr,
					Integer.valueOf(request.getSerial()),
					infoHash, info, dev, request.getData());
		} catch (JSONException e) {
			e.printStackTrace();
			RemoteControl c = RemoteControl.getInstance();
			XLRemoteDevice dev = c.findDevice(request.pid);
			// Parse errors are reported as 10000 with an empty hash and no task info, and the
			// device is still looked up.
			request.start(
					Integer.valueOf(10000), e.getMessage(),
					Integer.valueOf(request.getSerial()),
					"", null, dev, request.getData());
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] content) {
		RemoteControl c = RemoteControl.getInstance();
		XLRemoteDevice dev = c.findDevice(request.pid);
		// Transport failure reports -1 with the error's message and an empty hash.
		request.start(
				Integer.valueOf(-1), error.getMessage(),
				Integer.valueOf(request.getSerial()),
				"", null, dev, request.getData());
	}
}
