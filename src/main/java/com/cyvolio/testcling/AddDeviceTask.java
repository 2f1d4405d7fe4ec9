/*
 * Adds a newly reported UPnP device to the session's device list, unless it is already there, and
 * then refreshes the device adapter on the UI thread.
 */
package com.cyvolio.testcling;

import org.teleal.cling.model.meta.Device;

class AddDeviceTask implements Runnable {
    final DeviceRegistryListener listener;
    final Device device;

    AddDeviceTask(final DeviceRegistryListener listener, final Device device) {
        this.listener = listener;
        this.device = device;
    }

    public void run() {
        try {
            if (!this.listener.activity.upnpSession.devices.contains(this.device)) {
                this.listener.activity.upnpSession.devices.add(this.device);
            }
            this.listener.activity.deviceAdapter.notifyDataSetChanged();
        } catch (Exception ignored) {
        } finally {
            // This runs even when the update throws, so the progress dialog closes once a device
            // arrives.
            this.listener.activity.progressDialog.cancel();
        }
    }
}
