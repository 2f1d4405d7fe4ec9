/*
 * Retries installing a task's app on tap: with usable app info and a device that needs no upgrade,
 * the task goes back to the download task manager; otherwise an upgrade prompt or an error toast
 * is shown.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.AppTask;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;

class AppInfoInstallClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppTask item;

    AppInfoInstallClickListener(final AppListAdapter adapter, final AppTask item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        if (item.appInfo != null && GetAppListResponse.SimpleAppInfo.checkAppInfoEffective(item.appInfo)) {
            final Device currentDevice = DeviceConnectManager.getInstance().getCurrentDevice();
            // The complement of the upgrade check used by the other listeners: no device or a
            // disconnected one also retries, and only a connected non-Milink device without
            // install support or ADB whose TVD version is under 10301, e.g. 10300, gets the
            // prompt.
            if (currentDevice == null || currentDevice.state != Device.ConnectState.CONNECTED || currentDevice.isMilinkDevice() || currentDevice.isInstallSupported() || DeviceConnectManager.getInstance().isAdbConnected() || currentDevice.getTvdVersion() >= 10301) {
                DownloadTaskManager.getInstance().retryInstall(item.appInfo, this.adapter.page.statInfo);
                return;
            }
            LogUtil.log("TVDVersion: " + currentDevice.getTvdVersion());
            this.adapter.page.showNeedTvsDialog(this.adapter.page.context.getString(R.string.need_tvs_upgrade_install));
            return;
        }
        ToastUtil.show(this.adapter.page.context, R.string.app_info_error);
    }
}
