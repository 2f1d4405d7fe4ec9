/*
 * Handles paged task-list replies and BT file results for RemoteDownloadPanel. A successful
 * non-empty page is appended to tasks and advances offset. Every reply then switches between the
 * list and empty views, stops the refresh and load-more indicators and clears requesting. A BT
 * file result or event with code 0 calls reset on the panel.
 */
package com.cyvolio.tvassistant.remote;

import com.cyvolio.common.remotecontrol.BtFileInfo;
import com.cyvolio.common.remotecontrol.CreateTaskItem;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.downloadprovider.util.TimeUtil;
import com.cyvolio.tvassistant.event.UpdateRemoteTipsNumEvent;
import com.cyvolio.tvassistant.ui.LoadingManager;

import de.greenrobot.event.EventBus;

class RemoteTaskCallback extends RemoteCallback {
	final RemoteDownloadPanel taskActivity;

	RemoteTaskCallback(RemoteDownloadPanel taskActivity) {
		this.taskActivity = taskActivity;
	}

	@Override
	public boolean onResult(int err, String mjson, int type,
			XLRC_REMOTETASK[] task_list, int pid, int url, int path,
			int lx_credit_count, int average_duration, XLRemoteDevice device,
			Object tag) {

		if (taskActivity.mode == 0) {
			taskActivity.totalCount = lx_credit_count;
		} else {
			taskActivity.totalCount = path;
		}

		LoadingManager.dismissLoading();
		if (err == 0) {
			EventBus.getDefault().post(new UpdateRemoteTipsNumEvent(2));
			
			// An empty page leaves offset and the pull-load setting unchanged.
			if (task_list.length > 0) {
				for (XLRC_REMOTETASK taskItem : task_list) {
					taskActivity.tasks.add(taskItem);
				}
				
				taskActivity.updateHeader(lx_credit_count, path);
				
				taskActivity.offset += task_list.length; // 偏移量增加 本次返回的任务数
				
				// With totalCount 25 and pages of 10, 10 and 5, offset becomes 10, 20 and 25, so
				// pull loading stays on after the first two pages and turns off after the third.
				if (taskActivity.totalCount > taskActivity.offset){ //总任务数大于偏移量时可继续加载
					taskActivity.listView.setPullLoadEnable(true);
				}else {
					taskActivity.listView.setPullLoadEnable(false);
				}

				if (taskActivity.mode == 0
						&& !taskActivity.refreshing
						&& taskActivity.loadMoreEnabled)
					taskActivity.reloadTasks();
			}
		}

		if (taskActivity.tasks.size() > 0) {
			taskActivity.showList();
		} else {
			taskActivity.showEmpty();
		}
		taskActivity.adapter.notifyDataSetChanged();
		
		taskActivity.listView.stopRefresh();
		taskActivity.listView.setRefreshTime(TimeUtil.getCurrentTime());
		taskActivity.listView.stopLoadMore();
		
		// Cleared on every reply, success or not, and noVideoImage becomes clickable again.
		taskActivity.requesting = false;
		taskActivity.noVideoImage.setClickable(true);
		return true;
	}

	@Override
	public boolean onResult(int errCode, String mjson, int type,
			CreateTaskItem[] taskItems, XLRemoteDevice device, Object tag) {
		return super.onResult(errCode, mjson, type, taskItems, device, tag);
	}

	@Override
	public boolean onResult(int errCode, String mjson, int type,
			BtFileInfo[] fileInfo, XLRemoteDevice device, Object tag) {

		if (errCode == 0) {
			taskActivity.reset();
		}

		return true;
	}

	@Override
	public boolean onEvent(int err, String mjson, int type,
			BtFileInfo[] fileInfo, XLRemoteDevice device, Object tag) {

		if (err == 0) {
			taskActivity.reset();
		}
		return true;
	}
}
