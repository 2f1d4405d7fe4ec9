/*
 * Creates download tasks through a createTask POST for the device named by pid. isReady turns the
 * stored path and task items into a JSON body sent as the form field json. Local errors go through
 * notifyResult, which looks up the device and calls start with the serial and the stored items.
 * execute forwards code, message, serial, items, device and user data to a callback. A path must
 * be set before isReady, or nothing is sent.
 */
package com.cyvolio.common.remotecontrol.request;

import android.text.TextUtils;

import com.cyvolio.common.util.CharsetConverter;
import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.CreateTaskItem;
import com.cyvolio.common.remotecontrol.ErrorMessages;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XLRCDeviceCreateTask extends BaseRequest {
	private XLRCDeviceCreateTask.TaskType type;
	private String pid;
	private String path;
	CreateTaskItem[] tasks = null;

	/**
	 * Removes each backslash, slash, double quote, colon, asterisk, question mark, angle bracket
	 * and pipe, so "a:b?c" becomes "abc"; null is returned as is.
	 */
	private String sanitizeName(String name) {
		if (name != null) {
			name = name.replace("\\", "");
			name = name.replace("/", "");
			name = name.replace("\"", "");
			name = name.replace(":", "");
			name = name.replace("*", "");
			name = name.replace("?", "");
			name = name.replace("<", "");
			name = name.replace(">", "");
			name = name.replace("|", "");
		}
		return name;
	}

	/**
	 * Arguments follow execute's order: code, message, serial, stored items, the device found by
	 * pid or null, and user data.
	 */
	public void notifyResult(int errcode, String errstr) {
		RemoteControl c = RemoteControl.getInstance();
		XLRemoteDevice dev = c.findDevice(pid);
		this.start(Integer.valueOf(errcode), errstr,
				Integer.valueOf(getSerial()), tasks, dev, getData());
	}

	public void setType(XLRCDeviceCreateTask.TaskType type) {
		this.type = type;
	}

	public void setTasks(CreateTaskItem[] tasks) {
		// A null or empty array leaves the earlier items in place. Otherwise the references go
		// into a new array, so the caller's array can change afterwards but the items themselves
		// are shared.
		if (tasks != null && tasks.length > 0) {
			this.tasks = new CreateTaskItem[tasks.length];
			for (int i = 0; i < tasks.length; i++) {
				this.tasks[i] = tasks[i];
			}
		}
	}

	@Override
	public boolean execute(RemoteCallback callback, Object... values) {
		return callback.onResult(((Integer) values[0]).intValue(), (String) values[1],
				((Integer) values[2]).intValue(), (CreateTaskItem[]) values[3],
				(XLRemoteDevice) values[4], values[5]);
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public boolean isReady() {
		String url = String.format("%screateTask?pid=%s",
				new Object[] { this.getBaseUrl(), this.pid });
		try {
			JSONObject body = new JSONObject();
			// Without a non-empty path no body is built, and isReady returns false with no
			// callback.
			if (this.path != null && !this.path.equals("")) {
				body.put("path", CharsetConverter.encode(
						this.path, "UTF-8"));
				JSONArray taskArray = new JSONArray();
				int i = 0;

				boolean valid = false;
				// Items are added until the first one whose name is empty, and that item and all
				// after it are left out, so names {a, "", c} send only a.
				while (this.tasks != null && i < this.tasks.length) {
					JSONObject entry = new JSONObject();
					// Each entry sends the item's offset as filesize, its infoHash after
					// sanitizeName as name and its name as url; a null cid or gcid is sent as
					// empty.
					entry.put("filesize", this.tasks[i].offset);
					entry.put("cid", this.tasks[i].cid == null ? "" : this.tasks[i]
							.cid);
					entry.put("gcid", this.tasks[i].gcid == null ? ""
							: this.tasks[i].gcid);
					entry.put("name", CharsetConverter.encode(
							this.sanitizeName(this.tasks[i].infoHash), "UTF-8"));
					entry.put("url", CharsetConverter.encode(
							this.tasks[i].name, "UTF-8"));
					if (TextUtils.isEmpty(this.tasks[i].name)) {
						break;
					}

					taskArray.put(entry);
					++i;
					valid = true;
				}
				// valid stays false when the items are null or the first name is empty, and then
				// 10004 is reported instead of posting.
				if (!valid) {
					this.notifyResult(
							10004,
							ErrorMessages
									.describeError(10004));
					return true;
				}

				body.put("tasks", taskArray);
				StringEntity entity = null;
				try {
					String text = "json=" + body.toString();
					entity = new StringEntity(text);
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
					this.notifyResult(10002, e1.getMessage());
				}
				RemoteHttp.getInstance().post(url, entity,
						new TaskStatusCallback(this));
				return true;
			}
			return false;
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSONException while building the body is reported as 10000, and the method still
			// returns true.
			this.notifyResult(10000, e.getMessage());
			return true;
		}
	}

	public enum TaskType {
		TASK_SINGLE, TASK_BATCH;
	}
}
