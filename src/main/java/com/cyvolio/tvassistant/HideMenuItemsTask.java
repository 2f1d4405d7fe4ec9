/*
 * Hides the main screen's connection menu items after a disconnect; MainDeviceEventListener posts
 * it to MainActivity.handler. In debug mode connectedMenuItem is left as it is, and null items are
 * skipped.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.setting.SettingsManager;

class HideMenuItemsTask implements Runnable {

    final MainDeviceEventListener listener;

    HideMenuItemsTask(MainDeviceEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!SettingsManager.debugEnabled && listener.activity.connectedMenuItem != null) {
            listener.activity.connectedMenuItem.setVisible(false);
        }

        if (listener.activity.deviceMenuItem != null) {
            listener.activity.deviceMenuItem.setVisible(false);
        }
    }
}
