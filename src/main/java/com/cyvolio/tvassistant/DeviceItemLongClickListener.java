/*
 * Long-press handler for device rows: for a connected device it asks the popup window to confirm a
 * disconnect.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.core.Device;

class DeviceItemLongClickListener implements View.OnLongClickListener {

    final Device device;

    final DeviceListAdapter adapter;

    DeviceItemLongClickListener(DeviceListAdapter deviceListAdapter, Device device) {
        this.adapter = deviceListAdapter;
        this.device = device;
    }

    @Override
    public boolean onLongClick(View view) {
        boolean consumed;
        if (this.device.state == Device.ConnectState.CONNECTED) {
            DeviceManagerPopupWindow.confirmDisconnect(this.adapter.popupWindow, this.device);
            consumed = true;
        } else {
            consumed = false;
        }
        // Returning false for any other state leaves the long press unconsumed, so Android's
        // normal long-click handling goes on.
        return consumed;
    }
}
