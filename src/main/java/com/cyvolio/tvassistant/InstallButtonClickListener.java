/*
 * Handles a click on an app's install button by picking one action from the device state, the
 * tracked task and the installed app. It first requires checkDeviceConnected with checked set, and
 * it may stop at a TVS prompt. After that it retries, refreshes, upgrades, launches or starts an
 * install, testing the task and the installed app in the same order and by the same statuses as
 * updateInstallButton.
 */
package com.cyvolio.tvassistant;

import android.content.Context;
import android.view.View;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.core.AppTask;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.BoxAppManager;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.stat.StatEvents;

	public class InstallButtonClickListener implements View.OnClickListener{

		final AppInstallPresenter owner;
		private Context context;
		private GetAppListResponse.AppInfo appInfo;
		
		public InstallButtonClickListener(AppInstallPresenter owner, Context context, GetAppListResponse.AppInfo appInfo) {
			this.owner = owner;
			this.context = context;
			this.appInfo = appInfo;
		}
		@Override
		public void onClick(View v) {
			if(owner.checkDeviceConnected(context, true)) {
				if (appInfo != null && appInfo.packageName != null && !"".equals(appInfo.packageName)) {
					Device currentDevice = DeviceConnectManager.getInstance().getCurrentDevice();
					// TVD服务未启动且无XMID时，提示安装或启动tvs
					if(currentDevice != null && currentDevice.state == Device.ConnectState.CONNECTED
							 && currentDevice.title != null
							&& currentDevice.isMilinkDevice() && !currentDevice.isTvdServerStarted() && appInfo.xmId == 0
							&& owner.findInstalledApp(appInfo.packageName) == null) {
						// hasTVSInstalled picks the prompt: start the service when TVS is present,
						// otherwise explain how to install it.
						if (currentDevice.hasTVSInstalled()) {
							owner.showStartTvsDialog();
						} else {
							owner.showTvsInstallHint();
						}
					} else {
						// For a new package on a connected non-Milink device that has no install
						// support and no ADB connection and whose TVD version is under 10301, the
						// click ends at the upgrade prompt. Installed packages fall through to the
						// branches below.
						if (currentDevice != null && currentDevice.state == Device.ConnectState.CONNECTED
								&& !currentDevice.isMilinkDevice()
								&& !currentDevice.isInstallSupported() && !DeviceConnectManager.getInstance().isAdbConnected() 
								&& currentDevice.getTvdVersion() < 10301){
							LogUtil.info("TVDVersion: " + currentDevice.getTvdVersion());
							// 处理安装时提醒重新安装
							if (owner.findInstalledApp(appInfo.packageName) == null) {
								owner.showNeedTvsDialog(owner.activity.getString(R.string.need_tvs_upgrade_install));
								return;
							}
						}
						
						AppTask task = owner.findInstallTask(appInfo.packageName);

						if (task != null) {
							// A task that is still running only triggers onEmptyAction when the
							// subclass opts in. Status 8 or -1 retries through retryInstall with
							// the shared stat event.
							if (task.status != 8 && task.status != -1) {
								if (owner.hasCustomAction()) {
									owner.onEmptyAction();
								}
							} else {
								DownloadTaskManager.getInstance().retryInstall(appInfo, owner.statInfo);
							}
						} else {
							AppInfo installedApp = owner.findInstalledApp(appInfo.packageName);
							if (null != installedApp) {
								// Hidden or pinned apps only refresh the installed list. A newer
								// listed version is upgraded after a stat report, and a current
								// one is launched with isOpenCall true so that success shows a
								// toast.
								if (installedApp.hidden || installedApp.pinned) {
									BoxAppManager.getInstance().refresh();
								} else if (owner.needsUpgrade(appInfo, installedApp)) {
									owner.statInfo.setExtra(""+DownloadTaskManager.getInstance().getActiveCount());
									StatEvents.reportClickUpgrade(owner.statInfo);

									DownloadTaskManager.getInstance().startInstallApp(context, appInfo, owner.statInfo);
								} else {
									// try open
									owner.launchApp(context, appInfo.packageName, appInfo.title, true);
								}
							} else {
								DownloadTaskManager.getInstance().startInstallApp(context, appInfo, owner.statInfo);
							}
						}
					}
				} else {
					//过期资源提示
					ToastUtil.show(context, "该应用已下架");
				}
			}
		}
}
