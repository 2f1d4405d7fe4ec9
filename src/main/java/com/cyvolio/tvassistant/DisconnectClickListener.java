/*
 * Right-button handler of the disconnect dialog. It disconnects the device captured when the
 * dialog was built, then closes the owner's current dialog.
 */
package com.cyvolio.tvassistant;

import android.content.DialogInterface;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;

class DisconnectClickListener implements DialogInterface.OnClickListener {
    final DeviceManagerPopupWindow owner;
    final Device device;

    DisconnectClickListener(DeviceManagerPopupWindow owner, final Device device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DeviceConnectManager.getInstance().disconnect(device);
        owner.confirmDialog.dismiss();
    }
}
