package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.core.AppInfo;

/**
 * Opens the app or requests its removal, depending on the item's favorite flag.
 */
class ToggleItemClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppInfo item;

    ToggleItemClickListener(final AppListAdapter adapter, final AppInfo appInfo) {
    	this.adapter = adapter;
        this.item = appInfo;
    }

	//opens the app unless it is marked as favorite, in which case removal is requested
    @Override
    public void onClick(final View view) {
        // The selection is cleared in both branches, before opening or deleting.
        adapter.page.clearSelection();
        if (!this.item.favorite) {
            adapter.page.openApp(this.item);
        } else {
            adapter.page.requestDelete(this.item);
        }
    }
}
