/*
 * Shows a cached first page of apps only while the list is still empty, so a network page that is
 * already applied is neither overwritten nor duplicated.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.CacheEntry;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;

class AppListResponseRunnable implements Runnable {
    final AppListCallback callback;
    final CacheEntry result;

    AppListResponseRunnable(AppListCallback cb, CacheEntry e) {
        callback = cb;
        result = e;
    }

    @Override
    public void run() {
        if (callback.controller.appList.size() == 0) {
            // The cast expects the cache entry to hold a GetAppListResponse; an empty cached list
            // leaves the view untouched.
            GetAppListResponse res = (GetAppListResponse) result.getResponse();
            if (res.apps != null && res.apps.size() > 0) {
                callback.controller.appList.addAll(res.apps);
                callback.controller.adapter.notifyDataSetChanged();
                callback.controller.listView.setPullLoadEnable(true);
                callback.controller.updateEmptyView();
            }
        }
    }
}
