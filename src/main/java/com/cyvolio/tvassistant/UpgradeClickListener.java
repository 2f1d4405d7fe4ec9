/*
 * Handles the upgrade banner's button by starting an install of the newer remote version of each
 * upgradable app.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.DownloadTaskManager;

class UpgradeClickListener implements View.OnClickListener{
    final AppManagerPage page;

    UpgradeClickListener(AppManagerPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        for (AppInfo app : page.upgradableApps) {
            DownloadTaskManager.getInstance().startInstallApp(page.activity, app.appInfo, page.statInfo);
        }
        // Emptying the list and hiding the banner stop a second tap from queueing the same
        // installs again; rebuildList refills both.
        page.upgradableApps.clear();
        page.upgradeLayout.setVisibility(View.GONE);
    }
}
