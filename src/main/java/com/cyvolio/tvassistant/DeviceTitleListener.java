/*
 * Handles a device title change in two steps: it writes the new title into the Device on the
 * caller's thread, then posts MSG_TITLE_CHANGED with that device to the popup's handler.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.TitleChangeListener;

class DeviceTitleListener implements TitleChangeListener {
    final DeviceManagerPopupWindow owner;

    DeviceTitleListener(DeviceManagerPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onTitleChanged(Device device, String title) {
        device.title = title;
        owner.handler.obtainMessage(DeviceManagerPopupWindow.MSG_TITLE_CHANGED, device)
                .sendToTarget();
    }
}
