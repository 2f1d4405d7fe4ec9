/*
 * Receives the result of a delete-app request and posts it to the page's message handler, where
 * SyncResultRunnable handles it with the stored app. The response data is ignored.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.protocol.ResponseCallback;

class SyncCallbackAdapter implements ResponseCallback {
    final AppInfo app;
    final AppManagerPage page;

    SyncCallbackAdapter(AppManagerPage page, AppInfo app) {
        this.page = page;
        this.app = app;
    }

    @Override
    public void onResult(int errorcode, Object data) {
        this.page.messageHandler.post(new SyncResultRunnable(this, errorcode));
    }
}
