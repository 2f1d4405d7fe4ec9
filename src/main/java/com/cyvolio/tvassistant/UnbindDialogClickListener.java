/*
 * Confirmation handler that unbinds the device at a stored list position through RemoteControl,
 * sending the result to the controller's remoteCallback.
 */
package com.cyvolio.tvassistant;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.common.utils.ToastUtil;

class UnbindDialogClickListener implements DialogInterface.OnClickListener {
    final RemoteDeviceListView controller;
    final int index;

    UnbindDialogClickListener(RemoteDeviceListView controller, int index) {
        this.controller = controller;
        this.index = index;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index is resolved when the button is pressed, and the element there must be an
        // XLRemoteDevice or the cast throws. An empty pid shows a toast and sends no request.
        String devId = ((XLRemoteDevice) this.controller.devices.get(this.index))
                .getDeviceInfo().pid;
        if(TextUtils.isEmpty(devId)) {
            ToastUtil.show(this.controller.context, "设备id为空，无法解绑");
        }
        else {
            RemoteControl.getInstance().unbindDevice(devId, null,
                    this.controller.remoteCallback);
        }
    }
}
