/*
 * Parses a task list reply into XLRC_REMOTETASK objects, including optional vip and lixian channel
 * blocks and a BT sub-task list. It reports them through the request's start with five summary
 * counters and the device found by pid. Every field is read with opt accessors, so missing keys
 * become 0, 0L or an empty string rather than errors. A parse error reports 10000 and a transport
 * failure reports -1, both with null tasks and zero counters but still with the device.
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

class TaskListResponseHandler implements ResponseHandler2 {

	final TaskListRequest request;

	TaskListResponseHandler(TaskListRequest r) {
		request = r;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String temp_original_str = ByteCodec.decode(new String(responseBody));
			temp_original_str = request.trimParentheses(temp_original_str);
			JSONObject resJsonObj = new JSONObject(temp_original_str);
			int rtn = resJsonObj.optInt("rtn");
			// These five counters reach start as args 4 to 8, in this order: recycleNum,
			// serverFailNum, completeNum, dlNum, sync.
			int recycleNum = resJsonObj.optInt("recycleNum");
			int serverFailNum = resJsonObj.optInt("serverFailNum");
			int completeNum = resJsonObj.optInt("completeNum");
			int dlNum = resJsonObj.optInt("dlNum");
			int sync = resJsonObj.optInt("sync");

			// Null when the reply has no tasks array, and a zero-length array when the array is
			// empty.
			XLRC_REMOTETASK[] tasks = null;

			JSONArray array = resJsonObj.optJSONArray("tasks");

			if (array != null) {
				tasks = new XLRC_REMOTETASK[array.length()];
				for (int i = 0; i < array.length(); i++) {
					XLRC_REMOTETASK task = new XLRC_REMOTETASK();
					JSONObject taskitem = (JSONObject) array.get(i);
					task.failCode = taskitem.optInt("failCode");

					// opt returns null for a missing key, so a task without vipChannel keeps the
					// default that XLRC_REMOTETASK gives the field; lixianChannel below works the
					// same way.
					JSONObject vipchannel = (JSONObject) taskitem.opt("vipChannel");
					if (vipchannel != null) {
						task.vipChannel = new XLRC_REMOTETASK.VipChannel();
						task.vipChannel.available = vipchannel.optInt("available");
						task.vipChannel.failCode = vipchannel.optInt("failCode");
						task.vipChannel.opened = vipchannel.optInt("opened");
						task.vipChannel.type = vipchannel.optInt("type");
						task.vipChannel.dlBytes = vipchannel.optInt("dlBytes");
						task.vipChannel.speed = vipchannel.optInt("speed");
					}
					task.name = taskitem.optString("name");
					task.url = taskitem.optString("url");
					JSONObject lixianc = (JSONObject) taskitem.opt("lixianChannel");
					if (lixianc != null) {
						task.lixianChannel = new XLRC_REMOTETASK.LixianChannel();
						task.lixianChannel.failCode = lixianc.optInt("failCode");
						task.lixianChannel.serverProgress = lixianc.optInt("serverProgress");
						task.lixianChannel.dlBytes = lixianc.optInt("dlBytes");
						task.lixianChannel.state = lixianc.optInt("state");
						task.lixianChannel.serverSpeed = lixianc.optInt("serverSpeed");
						task.lixianChannel.speed = lixianc.optInt("speed");
					}
					task.speed = taskitem.optInt("speed");
					task.downTime = taskitem.optInt("downTime");

					// The sub-task array has one slot per subList element, filled at the same
					// index j.
					JSONArray subtasks = taskitem.optJSONArray("subList");
					if (subtasks != null) {
						task.btSubTaskList = new XLRC_REMOTETASK.BTSubTask[subtasks.length()];
						for(int j=0; j<subtasks.length(); ++j){
							JSONObject subtask = (JSONObject) subtasks.get(j);
							if(subtask != null){
								task.btSubTaskList[j] = new XLRC_REMOTETASK.BTSubTask();
								task.btSubTaskList[j].failCode = subtask.optInt("failCode");
								task.btSubTaskList[j].filesize = subtask.optLong("filesize");
								task.btSubTaskList[j].id = subtask.optInt("id");
								task.btSubTaskList[j].name = subtask.optString("name");
								task.btSubTaskList[j].progress = subtask.optInt("progress");
								task.btSubTaskList[j].selected = subtask.optInt("selected");
								task.btSubTaskList[j].status = subtask.optInt("status");
							}
						}
					}

					task.createTime = taskitem.optLong("createTime");
					// Several reply keys are renamed on the way in: state becomes status, id
					// becomes taskid and size becomes filesize.
					task.status = taskitem.optInt("state");
					task.remainTime = taskitem.optInt("remainTime");
					task.progress = taskitem.optInt("progress");
					task.type = taskitem.optInt("type");
					task.path = taskitem.optString("path");
					task.taskid = taskitem.optLong("id");
					task.completeTime = taskitem.optInt("completeTime");
					task.filesize = taskitem.optLong("size");

					// for type 2 the gcid field carries the info hash
					if(task.type == 2)
						task.info_hash = taskitem.optString("gcid");
					else
						task.gcid = taskitem.optString("gcid");

					// cid is read for every task type, while each task gets only one of gcid and
					// info_hash; the other keeps its default.
					task.cid = taskitem.optString("cid");

					tasks[i] = task;
				}
			}

			String pid = request.pid;
			final XLRemoteDevice dev = RemoteControl.getInstance().findDevice(pid);

			// ErrorMessages text replaces the reply's msg whenever describeError knows rtn;
			// otherwise msg is used, empty if absent.
			request.start(rtn, ErrorMessages.describeError(rtn) == null ? resJsonObj.optString("msg")
					: ErrorMessages.describeError(rtn), request.getSerial(), tasks, recycleNum, serverFailNum, completeNum,
					dlNum, sync, dev, request.getData());

		} catch (JSONException e) {
			e.printStackTrace();
			final XLRemoteDevice dev = RemoteControl.getInstance().findDevice(request.pid);
			// The five counters are passed as 0, so start gets the same eleven arguments, in the
			// same order, that TaskListRequest.execute casts.
			request.start(10000, e.getMessage(), request.getSerial(), null, 0, 0, 0, 0, 0, dev, request.getData());
		}
	}

	@Override
	public void onFailure(Throwable error, byte[] responseBody) {
		final XLRemoteDevice dev = RemoteControl.getInstance().findDevice(request.pid);
		request.start(-1, error.getMessage(), request.getSerial(), null, 0, 0, 0, 0, 0, dev, request.getData());
	}
}
