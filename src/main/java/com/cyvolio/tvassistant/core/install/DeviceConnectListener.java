/*
 * Handles the start-TVS dialog button by closing the dialog and reconnecting to the current
 * device.
 */
package com.cyvolio.tvassistant.core.install;

import android.content.DialogInterface;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;

// 重新连接设备
class DeviceConnectListener implements
        android.content.DialogInterface.OnClickListener {
    final DialogHelper dialogHelper;

    DeviceConnectListener(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        Device device = DeviceConnectManager.getInstance()
                .getCurrentDevice();
        dialog.dismiss();
        // The device is read before the disconnect and captured in the runnable given to
        // disconnectDevice, which calls connectTo on that same device.
        DeviceConnectManager.getInstance().disconnectDevice(
                device, new DeviceReconnectRunnable(this, device));
    }
}
