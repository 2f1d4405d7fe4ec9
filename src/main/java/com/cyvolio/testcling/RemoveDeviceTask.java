/*
 * Removes a device that the registry dropped from the session's device list, if it is there, and
 * refreshes the device adapter on the UI thread; DeviceRegistryListener posts it.
 */
package com.cyvolio.testcling;

import org.teleal.cling.model.meta.Device;

class RemoveDeviceTask implements Runnable {
    final DeviceRegistryListener listener;
    final Device device;

    RemoveDeviceTask(final DeviceRegistryListener listener, final Device device) {
        this.listener = listener;
        this.device = device;
    }

    public void run() {
        if (this.listener.activity.upnpSession.devices.contains(this.device)) {
            this.listener.activity.upnpSession.devices.remove(this.device);
        }
        this.listener.activity.deviceAdapter.notifyDataSetChanged();
    }
}
