/*
 * Shows the main screen's connection menu items after a successful connect and runs on
 * MainActivity.handler. In debug mode connectedMenuItem is left alone, and null items are skipped.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.setting.SettingsManager;

class ShowMenuItemsTask implements Runnable {

    final MainDeviceEventListener listener;

    ShowMenuItemsTask(MainDeviceEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!SettingsManager.debugEnabled && listener.activity.connectedMenuItem != null) {
            listener.activity.connectedMenuItem.setVisible(true);
        }

        if (listener.activity.deviceMenuItem != null) {
            listener.activity.deviceMenuItem.setVisible(true);
        }
    }
}
