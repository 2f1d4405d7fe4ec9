/*
 * Delivers each network category result, success or failure, to onCategoriesResult on the handler
 * thread, with fromNetwork true so a successful list is merged and cached.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.AppCategoryResponse;

class CategoryErrorRunnable implements Runnable {
    final CategoryNetworkCallback callback;
    final int code;
    final Object response;

    CategoryErrorRunnable(CategoryNetworkCallback cb, int error, Object data) {
        callback = cb;
        code = error;
        response = data;
    }

    @Override
    public void run() {
        callback.controller.onCategoriesResult(code,
                (AppCategoryResponse) response, callback.showError, true);
    }
}
