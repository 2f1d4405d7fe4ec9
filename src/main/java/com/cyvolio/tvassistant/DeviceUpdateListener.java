/*
 * When SupportDeviceManager finishes loading its list, posts a RefreshRunnable that redraws the
 * popup's device list and title. updateTitle reads display names back through deviceManager.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.DeviceInfo;

import java.util.ArrayList;

class DeviceUpdateListener implements SupportDeviceListObserver {
    final DeviceManagerPopupWindow owner;

    DeviceUpdateListener(DeviceManagerPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onSupportDeviceListLoaded(ArrayList<DeviceInfo> deviceInfo) {
        owner.handler.post(new RefreshRunnable(this));
    }
}
