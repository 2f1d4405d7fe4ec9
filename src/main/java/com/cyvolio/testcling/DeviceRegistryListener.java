/*
 * Relays Cling registry additions and removals to the DMC screen by posting AddDeviceTask or
 * RemoveDeviceTask to the UI thread, where the device list and adapter change.
 */
package com.cyvolio.testcling;

import org.teleal.cling.model.meta.Device;
import org.teleal.cling.registry.DefaultRegistryListener;
import org.teleal.cling.registry.Registry;

public class DeviceRegistryListener extends DefaultRegistryListener {
    final DMCActivity activity;

    public DeviceRegistryListener(final DMCActivity activity) {
        this.activity = activity;
    }

    public void onDeviceAdded(Device device) {
        activity.runOnUiThread(new AddDeviceTask(this, device));
    }

    public void onDeviceRemoved(Device device) {
        activity.runOnUiThread(new RemoveDeviceTask(this, device));
    }

    public void deviceAdded(Registry registry, Device device) {
        onDeviceAdded(device);
        // The row task is posted before the default listener handling runs; MediaServiceConnection
        // also calls this method directly to replay devices already in the registry.
        super.deviceAdded(registry, device);
    }

    public void deviceRemoved(Registry registry, Device device) {
        onDeviceRemoved(device);
        super.deviceRemoved(registry, device);
    }
}
