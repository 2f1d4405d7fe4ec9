/*
 * Callback for one app list request; it moves the result code and response onto the controller's
 * handler, where AppListResultRunnable applies them.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class AppListRequestListener implements ResponseCallback {
    final CategoryAppListController controller;

    AppListRequestListener(CategoryAppListController ctrl) {
        controller = ctrl;
    }

    @Override
    public void onResult(int resultCode, Object response) {
        controller.handler.post(new AppListResultRunnable(this, resultCode, response));
    }
}
