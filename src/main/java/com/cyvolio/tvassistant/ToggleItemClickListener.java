package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.core.AppInfo;

/**
 * Pins the app, or unpins it when it is already a favorite.
 */
class ToggleItemClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppInfo item;

    ToggleItemClickListener(final AppListAdapter adapter, final AppInfo appInfo) {
    	this.adapter = adapter;
        this.item = appInfo;
    }

	//pins the app unless it is marked as favorite, in which case unpinning is requested
    @Override
    public void onClick(final View view) {
        // The selection is cleared in both branches, before pinning or unpinning.
        adapter.page.clearSelection();
        if (!this.item.favorite) {
            adapter.page.openApp(this.item);
        } else {
            adapter.page.requestDelete(this.item);
        }
    }
}
