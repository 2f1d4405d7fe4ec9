/*
 * On tap, asks the page to launch the bound app by package and display name, passing true as the
 * last argument; unlike the retry variant the selection is left as it is.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.core.AppInfo;

class ItemOpenClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppInfo item;

    ItemOpenClickListener(final AppListAdapter adapter, final AppInfo appInfo) {
        this.adapter = adapter;
        this.item = appInfo;
    }

    @Override
    public void onClick(final View view) {
        adapter.page.launchApp(adapter.page.activity, this.item.packageName, this.item.appName, true);
    }
}
