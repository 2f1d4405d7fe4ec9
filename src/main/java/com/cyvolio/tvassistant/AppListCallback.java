/*
 * Receives a cached app list page asynchronously and posts it to the controller's handler, where
 * AppListResponseRunnable applies it; a null cache entry, meaning nothing was cached, is dropped.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.CacheEntry;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.protocol.LoadCallback;

class AppListCallback implements LoadCallback<GetAppListResponse> {
    final CategoryAppListController controller;

    AppListCallback(CategoryAppListController ctl) {
        controller = ctl;
    }

    @Override
    public void onResult(CacheEntry<GetAppListResponse> cacheEntry) {
        if (cacheEntry != null)
            controller.handler.post(new AppListResponseRunnable(this, cacheEntry));
    }
}
