/*
 * Shows a cached category list on the handler thread through onCategoriesResult with success code
 * 0, no toasts and fromNetwork false, so the list is neither merged nor saved again.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.AppCategoryResponse;

class DeliverCachedCategoriesRunnable implements Runnable {
    final CategoryCacheCallback callback;

    final AppCategoryResponse data;

    DeliverCachedCategoriesRunnable(CategoryCacheCallback cb, AppCategoryResponse d) {
        callback = cb;
        data = d;
    }

    @Override
    public void run() {
        callback.controller.onCategoriesResult(0, data, false, false);
    }
}
