/*
 * Decides how to install an app on the connected TV box. It checks the connection and the app
 * info, and shows a DialogHelper prompt when the box side cannot take the install yet. Otherwise
 * it starts or retries a DownloadTaskManager task tagged with a stat event. Building an instance
 * registers an AppInstallerCallback with the DownloadTaskManager singleton, which forwards task
 * failures to the listener set here and sends tasks at status 4 to the device. release() undoes
 * that registration and dismisses any prompt.
 */
package com.cyvolio.tvassistant.core.install;

import android.content.Context;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.AppTask;
import com.cyvolio.tvassistant.core.BoxAppManager;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.Device.ConnectState;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.core.TaskListener;
import com.cyvolio.tvassistant.protocol.GetAppListResponse.SimpleAppInfo;
import com.cyvolio.tvassistant.stat.StatBuilder;
import com.cyvolio.tvassistant.stat.StatEvent;

public class AppInstaller {

	/**
	 * Read by AppInstallerCallback on each failed task; while it is null, failures are not
	 * reported anywhere.
	 */
	AppInstallerListener listener = null;
	TaskListener taskListener = new AppInstallerCallback(this);

	public AppInstaller() {
		DownloadTaskManager.getInstance().addListener(this.taskListener);
	}

	/**
	 * Until this runs, the callback registered in the constructor keeps receiving task events from
	 * the singleton manager.
	 */
	public void release() {
		DialogHelper.getInstance().dismissDialog();
		DownloadTaskManager.getInstance().removeListener(this.taskListener);
		this.listener = null;
	}

	public void setListener(AppInstallerListener listener) {
		this.listener = listener;
	}

	public void installApp(SimpleAppInfo appInfo) {
		Context context = TvAssistantAplication.getInstance()
				.getApplicationContext();

		// Without a connection the request is dropped silently, with no toast and no task.
		if (!DeviceConnectManager.getInstance().isConnected()) {
			return;
		}

		if (appInfo == null || appInfo.packageName == null
				|| "".equals(appInfo.packageName)) {
			ToastUtil.show(context, "该应用已下架");
			return;
		}

		Device device = DeviceConnectManager.getInstance()
				.getCurrentDevice();
		// When every one of these conditions holds, the user gets a prompt instead of an install
		// and nothing is downloaded; which dialog appears depends on whether TVS is reported
		// installed on the device.
		if (device != null && device.state == ConnectState.CONNECTED
				&& device.title != null && device.isMilinkDevice()
				&& !device.isTvdServerStarted() && (appInfo.xmId == 0)
				&& BoxAppManager.getInstance().findApp(appInfo.packageName) == null) {
			if (device.hasTVSInstalled()) {
				DialogHelper.getInstance().showStartTvsDialog();
			} else {
				DialogHelper.getInstance().showTvsHint();
			}
		} else {
			// Second gate: for example, tvdVersion 10300 on a device that fails all three support
			// checks gets the upgrade dialog unless the app is already on the box, while 10301 or
			// higher falls through to the download step.
			if (device != null && device.state == ConnectState.CONNECTED && (!device.isMilinkDevice() &&
							!device.isInstallSupported() && 
							(!DeviceConnectManager.getInstance().isAdbConnected()))
							&& (device.getTvdVersion() < 10301)) {
				LogUtil.debug("TVDVersion: " + device.getTvdVersion());

				if (BoxAppManager.getInstance().findApp(appInfo.packageName) == null) {
					DialogHelper.getInstance().showTvsDialog(
							context.getString(R.string.need_tvs_upgrade_install));
					return;
				}

			}
			AppTask task = DownloadTaskManager.getInstance().getTask(
					appInfo.packageName);
			StatEvent statEvent;
			int activeCount = DownloadTaskManager.getInstance()
					.getActiveCount();
			int failCount = DownloadTaskManager.getInstance()
					.countFailedTasks();
			// The stat event records the active task count as its result and the failed task count
			// as its detail, both as strings, taken before this request adds or retries a task.
			statEvent = (new StatBuilder(context, "appmanager"))
					.setResult(activeCount + "").setDetail(failCount + "")
					.build();
			if (task != null) {
				// An existing task is retried only at status 8 or -1; at any other status the call
				// does nothing and shows no toast.
				if (task.status == 8
						|| task.status == -1) {
					DownloadTaskManager.getInstance().retryInstall(
							appInfo, statEvent);
					ToastUtil.show(context, "示例播放器即将完成安装");
				}
			} else {
				// If the box already has the app, no task is started, yet the start toast below is
				// still shown.
				if(BoxAppManager.getInstance().findApp(appInfo.packageName) == null){
				DownloadTaskManager.getInstance().startInstallApp(context,
						appInfo, statEvent);
				}
				ToastUtil.show(context, "开始安装示例播放器到电视盒子");

			}
		}
	}

	/**
	 * True for any task the manager holds for the package, whatever its status; the box itself is
	 * not asked.
	 */
	public boolean isInstalled(String packageName) {
		return DownloadTaskManager.getInstance().getTask(packageName) != null;
	}

}
