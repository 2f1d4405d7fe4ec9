/*
 * Forwards scan events from DeviceConnectManager to the popup's handler as messages, so they are
 * processed on the handler's thread. Scan start carries no data, and a changed list travels in
 * obj. Scan stop also puts the device count in arg1.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.ScanListener;

import java.util.ArrayList;

class DeviceSearchListener implements ScanListener {
    final DeviceManagerPopupWindow owner;

    DeviceSearchListener(DeviceManagerPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onScanStart() {
        owner.handler.obtainMessage(DeviceManagerPopupWindow.MSG_SHOW_SCAN, null).sendToTarget();
    }

    @Override
    public void onScanStopped(int count, ArrayList<Device> deviceList) {
        owner.handler.obtainMessage(DeviceManagerPopupWindow.MSG_DEVICE_LIST, count, 0, deviceList)
                .sendToTarget();
    }

    @Override
    public void onDevicesChanged(ArrayList<Device> deviceList) {
        owner.handler.obtainMessage(DeviceManagerPopupWindow.MSG_DEVICES_UPDATED, deviceList)
                .sendToTarget();
    }
}
