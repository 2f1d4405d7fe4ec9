/*
 * Same launch as ItemOpenClickListener, with package name, app name and true as the last argument,
 * but the page's selection is cleared first.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.core.AppInfo;

class ItemRetryOpenClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppInfo item;

    ItemRetryOpenClickListener(final AppListAdapter adapter, final AppInfo appInfo) {
        this.adapter = adapter;
        this.item = appInfo;
    }

    @Override
    public void onClick(final View view) {
        adapter.page.clearSelection();
        adapter.page.launchApp(adapter.page.activity, this.item.packageName, this.item.appName, true);
    }
}
