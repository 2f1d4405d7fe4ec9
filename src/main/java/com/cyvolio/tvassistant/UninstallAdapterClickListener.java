/*
 * Handles an uninstall tap: it drops the page's selection and refreshes the page's app adapter,
 * then either prompts for a device upgrade or opens the uninstall dialog for the bound app.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;

class UninstallAdapterClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppInfo item;

    UninstallAdapterClickListener(final AppListAdapter adapter, final AppInfo appInfo) {
        this.adapter = adapter;
        this.item = appInfo;
    }

    @Override
    public void onClick(final View view) {
        // -1 means no row selected; notifying the adapter redraws the list with the cleared
        // selection before either dialog opens.
        this.adapter.page.selectedIndex = -1;
        adapter.page.appAdapter.notifyDataSetChanged();
        final Device currentDevice = DeviceConnectManager.getInstance().getCurrentDevice();
        // Same device check as for installs, with the uninstall message; a missing or disconnected
        // device goes straight to the dialog.
        if (currentDevice != null && currentDevice.state == Device.ConnectState.CONNECTED && !currentDevice.isMilinkDevice() && !currentDevice.isInstallSupported() && !DeviceConnectManager.getInstance().isAdbConnected() && currentDevice.getTvdVersion() < 10301) {
            LogUtil.log("TVDVersion: " + currentDevice.getTvdVersion());
            adapter.page.showNeedTvsDialog(adapter.page.context.getString(R.string.need_tvs_upgrade_uninstall)); //need TVS to uninstall
            return;
        }
        adapter.page.showUninstallDialog(item);
    }
}
