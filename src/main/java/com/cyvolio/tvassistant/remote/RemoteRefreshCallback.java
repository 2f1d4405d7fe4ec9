/*
 * Handles each periodic task-list reply for RemoteDownloadPanel. A success replaces the whole list
 * under the tasks lock, re-sorts it and refreshes the header, while a failure keeps the list.
 * While loadMoreEnabled is set, every reply schedules a DelayedReloadTask five seconds later,
 * which calls reloadTasks again.
 */
package com.cyvolio.tvassistant.remote;

import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

class RemoteRefreshCallback extends RemoteCallback {
	final RemoteDownloadPanel taskActivity;

	RemoteRefreshCallback(RemoteDownloadPanel taskActivity) {
		this.taskActivity = taskActivity;
	}

	@Override
	public boolean onResult(int err, String mjson, int type,
			XLRC_REMOTETASK[] task_list, int pid, int url, int path,
			int lx_credit_count, int average_duration, XLRemoteDevice device,
			Object tag) {
		boolean flag = false;
		// totalCount comes from lx_credit_count in mode 0 and from path otherwise.
		if (taskActivity.mode == 0) {
			taskActivity.totalCount = lx_credit_count;
		} else {
			taskActivity.totalCount = path;
		}

		int firstVisiblePosition = taskActivity.listView
				.getFirstVisiblePosition();

		// A failed result leaves the current list untouched and returns false.
		if (err == 0) {

			synchronized (taskActivity.tasks) {
				taskActivity.tasks.clear();
				taskActivity.adapter.notifyDataSetChanged();
				for (XLRC_REMOTETASK taskItem : task_list) {
					taskActivity.tasks.add(taskItem);
				}
				taskActivity.adapter.notifyDataSetChanged();
			}
			taskActivity.sortTasks();
			taskActivity.updateHeader(lx_credit_count, path);

			taskActivity.adapter.notifyDataSetChanged();

			flag = true;
		}

		if (taskActivity.loadMoreEnabled) {
			taskActivity.handler.postDelayed(
					new DelayedReloadTask(this), 5000);
		}
		return flag;
	}
}
