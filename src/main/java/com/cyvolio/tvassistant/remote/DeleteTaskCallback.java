/*
 * Receives the result of the remote removeTask call started by RemoteTaskAdapter.deleteTask and
 * updates the list and the toasts. The adapter shares one instance of this callback across every
 * deletion.
 */
package com.cyvolio.tvassistant.remote;

import com.cyvolio.common.remotecontrol.BtFileInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.event.UpdateDownloadTaskNumsEvent;
import com.cyvolio.tvassistant.ui.LoadingManager;

import de.greenrobot.event.EventBus;

class DeleteTaskCallback extends RemoteCallback {

	final RemoteTaskAdapter adapter;

	DeleteTaskCallback(RemoteTaskAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public boolean onBtFileList(int event, String deviceId, int dataType, BtFileInfo[] files, XLRemoteDevice device, Object hint) {
		LoadingManager.dismissLoading();

		if (event == 0) {
			// hint is the same task object that deleteTask passed to removeTask, so the finished
			// task is removed from taskList by object rather than by position.
			adapter.taskList.remove(hint);
			adapter.notifyDataSetChanged();
			// Subscribers on the default EventBus are told that the task count may have changed.
			EventBus.getDefault().post(new UpdateDownloadTaskNumsEvent());
			ToastUtil.showToast(adapter.context, "任务删除成功");
		} else {
			ToastUtil.showToast(adapter.context, "任务删除失败：" + RemoteUtils.getRemoteOpErrorText(event));
		}
		// Returns true whether the removal succeeded or failed.
		return true;
	}
}
