/*
 * Decides what to do with the cached category list. A usable cached list is posted to the handler
 * for display, and a network refresh is also started once the list is at least six hours old. A
 * missing entry, a null response or an empty list falls back to a network load. Network loads
 * started here show no error toasts.
 */
package com.cyvolio.tvassistant;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.protocol.AppCategoryResponse;
import com.cyvolio.tvassistant.protocol.CacheEntry;
import com.cyvolio.tvassistant.protocol.LoadCallback;

class CategoryCacheCallback implements LoadCallback<AppCategoryResponse> {
    final CategoryController controller;

    CategoryCacheCallback(CategoryController ctrl) {
        controller = ctrl;
    }

    @Override
    public void onResult(CacheEntry<AppCategoryResponse> cacheEntry) {
        if (cacheEntry != null) {
            LogUtil.log("CategoryController", "onCacheGet not null");
            final AppCategoryResponse response = cacheEntry.getResponse();
            if (response != null) {
                if (response.categories == null
                        || response.categories.size() <= 0) {
                    controller.loadCategoriesFromNetwork(false);
                } else {
                    controller.handler
                            .post(new DeliverCachedCategoriesRunnable(this, response));
                    // The entry's age in milliseconds; 21600000 ms is 6 hours, so an entry cached
                    // 7 hours ago is shown and then refreshed.
                    long cachedAt = System.currentTimeMillis()
                            - cacheEntry.getTimestamp();
                    if (cachedAt >= 21600000L) {
                        LogUtil.log("CategoryController", "data maybe too old,need updated.");
                        controller.loadCategoriesFromNetwork(false);
                    }
                }
            } else {
                controller.loadCategoriesFromNetwork(false);
            }
        } else {
            controller.loadCategoriesFromNetwork(false);
        }
    }
}
