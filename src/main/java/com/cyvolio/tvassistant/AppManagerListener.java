/*
 * Pull-to-refresh listener for the app manager list. Pulling down asks BoxAppManager for a
 * refresh, and the page's RefreshListener.onRefresh later stops the spinner.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.BoxAppManager;
import com.cyvolio.tvassistant.ui.XListViewListener;

class AppManagerListener implements XListViewListener {
    final AppManagerPage page;

    AppManagerListener(AppManagerPage page) {
        this.page = page;
    }

    @Override
    public void onRefresh() {
        BoxAppManager.getInstance().refresh();
    }

    /**
     * Loading more is turned off in bindViews, so these callbacks stay empty.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onNoMoreData() {
    }
}
