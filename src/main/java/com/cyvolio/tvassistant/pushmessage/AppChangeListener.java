/*
 * Keeps the per-WiFi app records in step with the box's app list. Each reported list is saved as
 * records tagged with the controller's cached SSID, MAC and user. A successful operation result
 * deletes the record for that user and package.
 */
package com.cyvolio.tvassistant.pushmessage;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.AppManagerListener;
import com.cyvolio.tvassistant.core.AppUninstallInfo;

import java.util.List;

class AppChangeListener implements AppManagerListener{
    
    private PushUpgradeController controller;

    
    AppChangeListener(PushUpgradeController controller) {
        this.controller = controller;
    }

    @Override
    public void onInstallProgress(AppInfo data) {
        
    }
    @Override
    public void onAppsChanged(List<AppInfo> appList, String userId) {
        // A null userId leaves the previously cached one in place, so new records keep the last
        // known user.
        if (null != userId) {
            controller.userId = userId;
        }
        LogUtil.log("PushUpgrageController", "onAppListUpdate");
        // One timestamp serves the whole batch, so the seven-day expiry in PushWiFiLoadCallback
        // treats the batch as one.
        long time = System.currentTimeMillis();
        for (AppInfo appInfo : appList) {
            PushWiFiManager.getInstance(controller.context).savePushWiFiAsync(controller.wifiSsid, controller.wifiMacAddress,
            		controller.userId, appInfo.packageName, appInfo.appName,
                    appInfo.versionCode, appInfo.versionName, time);
        }
    }
    @Override
    public void onAppOperationResult(int resultCode, AppInfo data,
            AppUninstallInfo progressInfo) {
        if (resultCode == 0) {
            LogUtil.log("PushUpgrageController", "onAppUninstall, app " + data.appName
                    + " uninstall");
            PushWiFiManager.getInstance(controller.context).deletePushWiFi(controller.userId, data.packageName);
        }
    }

}
