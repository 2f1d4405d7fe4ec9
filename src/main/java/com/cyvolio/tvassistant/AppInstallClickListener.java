/*
 * Starts a fresh install of a listed app from a tap: it records the number of active download
 * tasks in the page's stat info and reports the click, then either shows the upgrade prompt or
 * hands the app to the download task manager.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.stat.StatEvents;

class AppInstallClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final GetAppListResponse.SimpleAppInfo info;

    AppInstallClickListener(final AppListAdapter adapter, final GetAppListResponse.SimpleAppInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(final View view) {
        // The count is written before reporting so the click event carries it; the same statInfo
        // object then goes along with the install.
        this.adapter.page.statInfo.setValue(DownloadTaskManager.getInstance().getActiveCount() + "");
        StatEvents.reportClickUpgrade(this.adapter.page.statInfo);
        final Device currentDevice = DeviceConnectManager.getInstance().getCurrentDevice();
        // Blocks only a connected device lacking Milink, install support and ADB whose TVD version
        // is under 10301; a missing or disconnected device proceeds to install.
        if (currentDevice != null && currentDevice.state == Device.ConnectState.CONNECTED && !currentDevice.isMilinkDevice() && !currentDevice.isInstallSupported() && !DeviceConnectManager.getInstance().isAdbConnected() && currentDevice.getTvdVersion() < 10301) {
            LogUtil.log("TVDVersion: " + currentDevice.getTvdVersion());
            this.adapter.page.showNeedTvsDialog(this.adapter.page.context.getString(R.string.need_tvs_upgrade_install));
            return;
        }
        DownloadTaskManager.getInstance().startInstallApp(this.adapter.page.activity, this.info, this.adapter.page.statInfo);
    }
}
