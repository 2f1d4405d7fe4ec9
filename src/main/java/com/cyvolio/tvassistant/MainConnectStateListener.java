/*
 * Records the device from each connect-state callback as the main activity's connectedDevice; the
 * action code is ignored, and a null device sets the field to null.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectStateListener;

class MainConnectStateListener implements DeviceConnectStateListener {

    final MainActivity activity;

    MainConnectStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getConnectState(int action, Device connectDevice) {
        activity.connectedDevice = connectDevice;
    }
}
