/*
 * Fetches one page of a device's task list. setQueryParams and setPid fill the query, and isReady
 * sends a single list GET and always returns true. TaskListResponseHandler parses the reply and
 * calls start with the tasks, five counters and the device.
 */
package com.cyvolio.common.remotecontrol.request;

import com.cyvolio.common.remotecontrol.BaseRequest;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteHttp;
import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

public class TaskListRequest extends BaseRequest {

	private int type = 0;
	private int pos = 0;
	private int number = 0;
	private int needUrl = 0;
	String pid = "";

	/**
	 * The parameter order is pos, number, type, needurl, which differs from both the field order
	 * and the URL order.
	 */
	public void setQueryParams(int pos, int number, int type, int needurl) {
		this.type = type;
		this.pos = pos;
		this.number = number;
		this.needUrl = needurl;
	}

	/**
	 * These casts follow the argument order of TaskListResponseHandler's start calls, so
	 * a change on one side needs the same change on the other.
	 */
	@Override
	public boolean execute(RemoteCallback callback, Object... args) {
		return callback.onResult((Integer) args[0],
				(String) args[1],
				(Integer) args[2],
				(XLRC_REMOTETASK[]) args[3],
				(Integer) args[4],
				(Integer) args[5],
				(Integer) args[6],
				(Integer) args[7],
				(Integer) args[8],
				(XLRemoteDevice) args[9], args[10]);
	}

	public void setPid(String p) {
		pid = p;
	}

	@Override
	public boolean isReady() {
		// For example, setQueryParams(0, 20, 1, 1) gives
		// list?pid=...&pos=0&number=20&type=1&needUrl=1. Fields never set go out as 0.
		String url = String.format("%slist?pid=%s&pos=%d&number=%d&type=%d&needUrl=%d",
				getBaseUrl(), pid, pos, number, type, needUrl);

		RemoteHttp.getInstance().send(url, new TaskListResponseHandler(this));

		return true;
	}
}
