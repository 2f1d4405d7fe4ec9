/*
 * Handles a delete-app result on the page's message handler. On code 0 it refreshes the device's
 * app list and, if a FavoriteAppList instance exists, adds the app to that instance's recent apps.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.BoxAppManager;

class SyncResultRunnable implements Runnable {
    final SyncCallbackAdapter adapter;
    final int code;

    SyncResultRunnable(SyncCallbackAdapter adapter, int code) {
        this.adapter = adapter;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            BoxAppManager.getInstance().refresh();
            if (FavoriteAppList.instance != null) {
                FavoriteAppList.instance.addRecentApp(adapter.app);
            }
        }
    }
}
