package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.Device;

import java.util.Comparator;

/**
 * Orders the popup's devices: connected first, then connecting, then the rest.
 */
class DeviceStateComparator implements Comparator<Device> {

    private static int rank(Device device) {
        if (device.state == Device.ConnectState.CONNECTED) {
            return 0;
        }
        return device.state == Device.ConnectState.CONNECTING ? 1 : 2;
    }

    @Override
    public int compare(Device a, Device b) {
        return rank(a) - rank(b);
    }
}
