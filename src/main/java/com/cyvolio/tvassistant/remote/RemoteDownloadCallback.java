/*
 * Receives remote-control results for RemoteDownloadBaseActivity through five onResult overloads.
 * They cover parsed torrent info, device login, unbinding, device configuration and BT task
 * creation by index. Parsed torrent info is turned into a call to RemoteUtils.createBtTask, whose
 * reply goes to the activity's remoteCallback. Replies update the activity's device info, show
 * toasts, switch to the task tab or finish the activity.
 */
package com.cyvolio.tvassistant.remote;

import com.cyvolio.common.remotecontrol.DeviceConfig;
import com.cyvolio.common.remotecontrol.OperationInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.setting.SettingsManager;

class RemoteDownloadCallback extends RemoteCallback {

	final RemoteDownloadBaseActivity activity;

	RemoteDownloadCallback(RemoteDownloadBaseActivity remoteDownloadBaseActivity) {
		super();
		activity = remoteDownloadBaseActivity;
	}

	@Override
	public boolean onResult(int errCode, String errMsg, int requestType,
			String linkUrl, OperationInfo task, XLRemoteDevice onlineStatus,
			Object filterType) {
		if (errCode != 0)
			ToastUtil.show(activity, activity.getString(R.string.bt_file_resolve_failed));
		else {
			// select every file of the torrent
			int[] index = new int[task.subTasks.length];
			// Fills indexes 0 to n-1, so a torrent with three files yields {0, 1, 2}.
			for (int i = 0; i < index.length; i++)
				index[i] = i;

			// The torrent's own name becomes the task name, on the activity's current remote
			// device.
			RemoteUtils.createBtTask(linkUrl, index, task.name, activity.remoteDevice,
					activity.remoteCallback);
		}

		return true;
	}

	@Override
	public boolean onResult(int resultCode, String sessionID, int requestType,String[] deviceIDs, int versionCode, XLRemoteDevice device, Object cookie){
		if (resultCode == 0) {
			// Only the version code is kept from this reply; the device IDs are not used.
			activity.remoteDevice.getDeviceInfo().deviceVersion = versionCode;
		}
		else {
			ToastUtil.show(activity, "登录远程设备失败");
		}
		return true;
	}
	
	@Override
	public boolean onResult(int resultCode, String sessionID, int requestType, XLRemoteDevice device, Object cookie) {
		if (resultCode == 0){
			ToastUtil.show(activity, "解绑成功");
			activity.finish();
			return true;
		}
		// A failed unbind shows no message and returns false, unlike the other overloads, which
		// return true.
		return false;
	}
	
	@Override
	public boolean onResult(int resultCode, String sessionID, int requestType, DeviceConfig config, XLRemoteDevice device, Object cookie) {
		if(resultCode == 0) {
			// The config is stored before the dialog check, so it is kept even when no dialog
			// appears.
			activity.remoteDevice.getDeviceInfo().config = config;
			boolean isShowLixianSpeedDialog = SettingsManager.getInstance().isLixianSpeedAlertDialogShown(activity.remoteDevice.getPid());
			// Shown when KEY_AUTO_OPEN_VIP and KEY_AUTO_OPEN_LIXIAN are both 0 and not yet shown for
			// this pid; saving the flag first limits it to once per pid.
			if(config.getInt(DeviceConfig.KEY_AUTO_OPEN_VIP) == 0 && config.getInt(DeviceConfig.KEY_AUTO_OPEN_LIXIAN) == 0 && !isShowLixianSpeedDialog){
				// The dialog is created lazily and then reused for later config replies.
				if (activity.lixianSpeedDialog == null) 
					activity.lixianSpeedDialog = new LixianSpeedDialog(activity, activity);
				SettingsManager.getInstance().setLixianSpeedAlertDialog(activity.remoteDevice.getPid(), true);
				activity.lixianSpeedDialog.show();
			}
			
		}else {
			ToastUtil.show(activity, "获取设备配置信息失败");
		}
		return true;
	}
		
	@Override
	public boolean onResult(int resultCode, String sessionID, int requestType, String createIndex, XLRemoteDevice device, Object cookie){
		if(resultCode == 0){
			ToastUtil.show(activity, activity.getString(R.string.remotedownload_createtask_success));
			// Index 1 is the task tab. Setting currentTab together with the pager keeps
			// TabChangeListener's check in step, and taskTabView is then reset.
			activity.currentTab = 1;
			activity.viewPager.setCurrentItem(1);
			activity.taskTabView.reset();
		}
		else{
			activity.onCreateTaskFailed(resultCode);
		}
		return true;
	}
}
