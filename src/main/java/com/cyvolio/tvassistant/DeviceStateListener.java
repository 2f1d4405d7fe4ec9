/*
 * Passes each connected-device change to the popup's handler as MSG_STATUS_UPDATE, with the
 * TvdDevice as the message object.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.ConnectionListener;
import com.cyvolio.tvassistant.discovery.TvdDevice;

class DeviceStateListener implements ConnectionListener {
    final DeviceManagerPopupWindow owner;

    DeviceStateListener(DeviceManagerPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onDeviceChanged(TvdDevice connectDevice) {
        owner.handler.obtainMessage(DeviceManagerPopupWindow.MSG_STATUS_UPDATE, connectDevice)
                .sendToTarget();
    }
}
