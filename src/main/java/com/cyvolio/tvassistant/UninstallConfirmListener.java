/*
 * Handles the confirm button of the uninstall dialog. It reports the click with the active
 * download count, asks BoxAppManager to uninstall the app, redraws the list and closes the dialog.
 */
package com.cyvolio.tvassistant;

import android.content.DialogInterface;

import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.BoxAppManager;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.stat.StatEvents;

class UninstallConfirmListener implements DialogInterface.OnClickListener {
    final AppInfo app;
    final AppManagerPage page;

    UninstallConfirmListener(AppManagerPage page, AppInfo app) {
        this.page = page;
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The count is read before the uninstall starts.
        int activeCount = DownloadTaskManager.getInstance().getActiveCount();
        StatEvents.reportClickUninstall(page.hostActivity, activeCount + "");
        BoxAppManager.getInstance().uninstall(app);
        page.appAdapter.notifyDataSetChanged();
        dialog.dismiss();
    }

}
