/*
 * Callback for a category network request; it logs the result and posts it to the controller's
 * handler, so onCategoriesResult runs on that thread, with showError deciding whether failures
 * show a toast.
 */
package com.cyvolio.tvassistant;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.protocol.ResponseCallback;

class CategoryNetworkCallback implements ResponseCallback {
    final CategoryController controller;
    final boolean showError;

    CategoryNetworkCallback(CategoryController ctrl, boolean showErr) {
        controller = ctrl;
        showError = showErr;
    }

    @Override
    public void onResult(int resultCode, Object data) {
        LogUtil.log("CategoryController", "loadCategoryDataFromNetWork error:"
                + resultCode + ",response:" + data);
        controller.handler.post(new CategoryErrorRunnable(this, resultCode, data));
    }
}
