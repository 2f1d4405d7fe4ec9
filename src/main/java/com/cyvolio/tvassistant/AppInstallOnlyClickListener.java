/*
 * Retries installing a task's app after clearing the page's selection; a task without app info
 * only clears the selection, and unlike the other install listeners no device check is made.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.core.AppTask;
import com.cyvolio.tvassistant.core.DownloadTaskManager;

class AppInstallOnlyClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppTask item;

    AppInstallOnlyClickListener(final AppListAdapter adapter, final AppTask item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        adapter.page.clearSelection();
        if (this.item.appInfo != null) {
            DownloadTaskManager.getInstance().retryInstall(this.item.appInfo, adapter.page.statInfo);
        }
    }
}
