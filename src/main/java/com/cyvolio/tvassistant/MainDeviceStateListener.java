/*
 * Stores each device passed to getConnectState as the main activity's connectedDevice, including
 * null, whatever connectState says.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectStateListener;

class MainDeviceStateListener implements DeviceConnectStateListener {

    final MainActivity activity;

    MainDeviceStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getConnectState(int connectState, Device device) {
        activity.connectedDevice = device;
    }
}
