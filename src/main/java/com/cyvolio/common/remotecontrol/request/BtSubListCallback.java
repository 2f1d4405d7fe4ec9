/*
 * Turns the reply to a BT sub-list query into a single XLRC_REMOTETASK and returns it, with the
 * return code and a message, to the BtSubListRequest that created this handler. The body is
 * decoded with ByteCodec, stripped by the request's trimParentheses and parsed as JSON. The
 * optional taskInfo object fills the task, its two channel objects and its subList entries. The
 * success path, a JSON parse error and a transport failure each end in a call to request.start,
 * with the device looked up by the request's pid.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.codec.ByteCodec;
import com.cyvolio.common.httpclient.ResponseHandler2;
import com.cyvolio.common.remotecontrol.ErrorMessages;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BtSubListCallback implements ResponseHandler2 {
	
	/**
	 * The request whose pid, serial and data are echoed back, and whose start delivers the result.
	 */
	final BtSubListRequest request;
	BtSubListCallback(BtSubListRequest request){
		this.request = request;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String responseJson = new String(responseBody);
			responseJson = ByteCodec.decode(responseJson);
			responseJson = request.trimParentheses(responseJson);

			JSONObject json = new JSONObject(responseJson);
			// optInt gives 0 when rtn is absent, so a body without it is treated like rtn 0.
			int rtn = json.optInt("rtn");
			// Stays null when the response has no taskInfo object, so listeners receive a null
			// task array rather than an empty one.
			XLRC_REMOTETASK[] rcTasks = null;
			JSONObject taskInfo = json.optJSONObject("taskInfo");
			if (taskInfo != null) {
				rcTasks = new XLRC_REMOTETASK[1];
				XLRC_REMOTETASK task = new XLRC_REMOTETASK();
				
				task.failCode = taskInfo.optInt("failCode");
				JSONObject vipChannel = (JSONObject) taskInfo.opt("vipChannel");
				if (vipChannel != null) {
					task.vipChannel = new XLRC_REMOTETASK.VipChannel();
					task.vipChannel.available = vipChannel.optInt("available");
					task.vipChannel.failCode = vipChannel.optInt("failCode");
					task.vipChannel.opened = vipChannel.optInt("opened");
					task.vipChannel.type = vipChannel.optInt("type");
					task.vipChannel.dlBytes = vipChannel.optInt("dlBytes");
					task.vipChannel.speed = vipChannel.optInt("speed");
				}

				task.name = taskInfo.optString("name");
				task.url = taskInfo.optString("url");

				JSONObject lixianChannel = (JSONObject) taskInfo.opt("lixianChannel");
				if (lixianChannel != null) {
					task.lixianChannel = new XLRC_REMOTETASK.LixianChannel();
					task.lixianChannel.failCode = lixianChannel.optInt("failCode");
					task.lixianChannel.serverProgress = lixianChannel.optInt("serverProgress");
					task.lixianChannel.dlBytes = lixianChannel.optInt("dlBytes");
					task.lixianChannel.state = lixianChannel.optInt("state");
					task.lixianChannel.serverSpeed = lixianChannel.optInt("serverSpeed");
					task.lixianChannel.speed = lixianChannel.optInt("speed");
				}

				task.speed = taskInfo.optInt("speed");
				task.downTime = taskInfo.optInt("downTime");

				JSONArray subTaskList = taskInfo.optJSONArray("subList");
				if (subTaskList != null) {
					// One slot per subList entry; a slot whose entry is skipped stays null, so
					// readers must check each element.
					task.btSubTaskList = new XLRC_REMOTETASK.BTSubTask[subTaskList.length()];

					for (int i = 0; i < subTaskList.length(); ++i) {
						JSONObject btJsonObject = (JSONObject) subTaskList.get(i);

						if (btJsonObject == null)
							continue;
						task.btSubTaskList[i] = new XLRC_REMOTETASK.BTSubTask();
						task.btSubTaskList[i].failCode = btJsonObject.optInt("failCode");
						// Sizes are read as long so values above the int range are kept; absent
						// int keys read as 0 through optInt.
						task.btSubTaskList[i].filesize = btJsonObject.optLong("size");
						task.btSubTaskList[i].id = btJsonObject.optInt("id");
						task.btSubTaskList[i].name = btJsonObject.optString("name");
						task.btSubTaskList[i].progress = btJsonObject.optInt("progress");
						task.btSubTaskList[i].selected = btJsonObject.optInt("selected");
						task.btSubTaskList[i].status = btJsonObject.optInt("status");
					}
				}

				task.createTime = taskInfo.optLong("createTime");
				task.status = taskInfo.optInt("state");
				task.remainTime = taskInfo.optInt("remainTime");
				task.progress = taskInfo.optInt("progress");
				task.type = taskInfo.optInt("type");
				task.path = taskInfo.optString("path");
				task.taskid = taskInfo.optLong("id");
				task.completeTime = taskInfo.optInt("completeTime");
				task.filesize = taskInfo.optLong("size");
				// for type 2 the "gcid" field carries the info hash
				if(task.type == 2){
					task.info_hash = taskInfo.optString("gcid");
				}else{
					task.gcid = taskInfo.optString("gcid");
				}
				task.cid = taskInfo.optString("cid");
				rcTasks[0] = task;
			}// parse task info
			// A code known to ErrorMessages takes precedence; otherwise the server's own msg is
			// used, or an empty string if it is absent.
			String msg = ErrorMessages.describeError(rtn);
			if (msg == null) {
				msg = json.optString("msg");
			}
			XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);
			request.start(rtn, msg, request.getSerial(), rcTasks, device, request.getData());
		} catch (JSONException e) {
			e.printStackTrace();
			XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);
			// A body that is not valid JSON is reported as code 10000 with the parser's message
			// and no task.
			request.start(10000, e.getMessage(), request.getSerial(), null, device, request.getData());
		}

	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		XLRemoteDevice device = RemoteControl.getInstance().findDevice(request.pid);
		// Transport failures are reported as -1 with the exception message; the body is not
		// examined.
		request.start(-1, error.getMessage(), request.getSerial(), null, device, request.getData());
		
	}

}
