/*
 * Runs on the page's message handler after an open-app request. It refreshes the device's app list
 * only when the result code is 0; any other code does nothing.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.BoxAppManager;

class PostedCallbackRunnable implements Runnable {
    final int code;
    final RemoteCallbackAdapter adapter;

    PostedCallbackRunnable(RemoteCallbackAdapter adapter, int code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            BoxAppManager.getInstance().refresh();
        }
    }
}
