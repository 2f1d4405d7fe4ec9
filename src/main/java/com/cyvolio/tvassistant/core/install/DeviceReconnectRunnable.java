/*
 * Holds one device and, when run, asks the DeviceConnectManager singleton to connect to it with
 * both boolean flags set to true.
 */
package com.cyvolio.tvassistant.core.install;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;

class DeviceReconnectRunnable implements Runnable {
    final DeviceConnectListener listener;
    final Device device;

    DeviceReconnectRunnable(DeviceConnectListener listener, final Device device) {
        this.listener = listener;
        this.device = device;
    }

    @Override
    public void run() {
        DeviceConnectManager.getInstance().connectTo(
                device, true, true);
    }
}
