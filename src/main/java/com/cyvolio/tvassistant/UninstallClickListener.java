/*
 * Same flow as UninstallAdapterClickListener, but the refresh goes to the listener's own adapter
 * rather than the page's appAdapter field; then an upgrade prompt or the uninstall dialog follows.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;

class UninstallClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppInfo item;

    UninstallClickListener(final AppListAdapter adapter, final AppInfo appInfo) {
        this.adapter = adapter;
        this.item = appInfo;
    }

    @Override
    public void onClick(final View view) {
        this.adapter.page.selectedIndex = -1;
        this.adapter.notifyDataSetChanged();
        final Device currentDevice = DeviceConnectManager.getInstance().getCurrentDevice();
        // Prompts only a connected device without Milink, install support or ADB and with TVD
        // version below 10301, e.g. 10300; otherwise, including when there is no device, the
        // uninstall dialog opens.
        if (currentDevice != null && currentDevice.state == Device.ConnectState.CONNECTED && !currentDevice.isMilinkDevice() && !currentDevice.isInstallSupported() && !DeviceConnectManager.getInstance().isAdbConnected() && currentDevice.getTvdVersion() < 10301) {
            LogUtil.log("TVDVersion: " + currentDevice.getTvdVersion());
            this.adapter.page.showNeedTvsDialog(this.adapter.page.context.getString(R.string.need_tvs_upgrade_uninstall)); //need TVS to uninstall
            return;
        }
        this.adapter.page.showUninstallDialog(this.item);
    }
}
