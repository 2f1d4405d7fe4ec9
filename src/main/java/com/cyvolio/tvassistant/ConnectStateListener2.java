/*
 * Answers a connect-state query for DeviceManagerPopupWindow. The do/while(false) lets a null
 * device or null list break to the shared tail that sets selectedDevice to null. A match in
 * deviceList, tested with equals, is copied into the existing selectedDevice object, or into a new
 * one when there is none.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectStateListener;

// 在设备列表中找到当前连接的设备并复制到selectedDevice，找不到则置null
class ConnectStateListener2 implements DeviceConnectStateListener {
    final DeviceManagerPopupWindow owner;

    ConnectStateListener2(DeviceManagerPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void getConnectState(int state, Device device) {
        do {
            if (device == null || owner.deviceList == null)
                break;
            for (Device dev : owner.deviceList) {
                if (dev.equals(device)) {
                    if (owner.selectedDevice == null)
                        owner.selectedDevice = new Device();
                    owner.selectedDevice.copy(dev);
                    return;
                }
            }
        } while (false);
        owner.selectedDevice = null;
    }
}
