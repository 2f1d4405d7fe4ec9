/*
 * Receives the outcome of creating a download task on a remote device. On success it shows a toast
 * and has the controller send to the current device. On failure it shows a dialog for the error
 * code. The array-based result also reports a statistics event with the task's file suffix, the
 * device type and a result code.
 */
package com.cyvolio.tvassistant.search;

import android.text.TextUtils;

import com.cyvolio.common.remotecontrol.CreateTaskItem;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.stat.StatEvents;

class RemoteDeviceCallbackImpl extends RemoteCallback {
	final SearchController controller;

	RemoteDeviceCallbackImpl(SearchController searchController) {
		super();
		this.controller = searchController;
	}

	/**
	 * Only the code decides between toast and dialog; errorMessage is not read.
	 */
	public void onCreateTaskResult(int errorCode, String errorMessage) {
		if (errorCode == 0) {
			ToastUtil.showToast(controller.activity, controller.activity.getString(R.string.remotedownload_createtask_success));
			controller.sendToDevice(controller.device);
		} else {
			controller.showDialog(errorCode);
		}
	}

	@Override
	public boolean onResult(int errorCode, String taskId, int fileIndex, String errorMessage, XLRemoteDevice remoteDevice, Object callbackParam) {
		// The message-based variant ignores taskId, fileIndex and the device, and always reports
		// the result as handled.
		onCreateTaskResult(errorCode, errorMessage);

		return true;
	}

	@Override
	public boolean onResult(int errorCode, String taskId, int fileIndex, CreateTaskItem[] taskItems, XLRemoteDevice remoteDevice, Object callbackParam) {
		// taskType stays the string "null" unless the first item's infoHash contains a dot; for
		// example "movie.mkv" gives ".mkv", dot included.
		final String ERROR = "null";
		String taskType = ERROR;
		
		if (errorCode == 0) {
			if (taskItems != null && taskItems.length == 1) {
				if (!TextUtils.isEmpty(taskItems[0].infoHash)) {
					int fileSuffixIndex = taskItems[0].infoHash.lastIndexOf(".");
					if (-1 != fileSuffixIndex) {
						taskType = taskItems[0].infoHash.substring(fileSuffixIndex);
					}
				}
				
				// With exactly one item, that item's index field serves as the per-task result
				// code, and zero counts as success.
				int rcode = taskItems[0].index;
				StatEvents.reportCreateDlTask(controller.activity, "res_search", taskType, controller.device.getDeviceInfo().type + "", rcode);
				if (rcode == 0) {
					ToastUtil.showToast(controller.activity,
							controller.activity.getString(R.string.remotedownload_createtask_success));
					controller.sendToDevice(controller.device);
				} else {
					controller.showDialog(rcode);
				}
			} else {
				// A null, empty or multi-item array is reported to statistics as -1, while the
				// dialog receives errorCode, which is 0 in this branch.
				StatEvents.reportCreateDlTask(controller.activity, "res_search", taskType, controller.device.getDeviceInfo().type + "", -1);
				controller.showDialog(errorCode);
			}
		} else {
			StatEvents.reportCreateDlTask(controller.activity, "res_search", taskType, controller.device.getDeviceInfo().type + "", errorCode);
			controller.showDialog(errorCode);
		}
		return true;
	}
}
