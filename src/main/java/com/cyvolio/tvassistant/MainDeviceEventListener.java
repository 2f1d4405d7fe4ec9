/*
 * Reacts to device connect and disconnect events for the main screen. Menu visibility changes are
 * posted as ShowMenuItemsTask or HideMenuItemsTask to MainActivity.handler, so they run on that
 * handler's looper.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceEventListener;

class MainDeviceEventListener implements DeviceEventListener {

    final MainActivity activity;

    MainDeviceEventListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnecting(int status, Device device) {
    }

    @Override
    public void onConnected(int status, int resultcode, Device device) {
        // Only status 0 counts as a successful connect; any other status leaves the menu and the
        // activity as they are.
        if (status == 0) {
            MainActivity.handler.post(new ShowMenuItemsTask(this));
            activity.onDeviceConnected();
        }
    }

    @Override
    public void onDisconnected(Device device, int status) {
        MainActivity.handler.post(new HideMenuItemsTask(this));
    }
}
