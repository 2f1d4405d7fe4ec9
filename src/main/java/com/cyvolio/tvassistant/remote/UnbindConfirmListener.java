/*
 * Runs when the unbind dialog's confirm button is pressed: it closes the dialog, shows the default
 * loading view and asks RemoteControl to unbind the device by its pid.
 */
package com.cyvolio.tvassistant.remote;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.ui.LoadingManager;

class UnbindConfirmListener implements DialogInterface.OnClickListener {
    final UnbindDialog owner;
    final Activity activity;
    final XLRemoteDevice device;
    
    UnbindConfirmListener(UnbindDialog owner, Activity activity, XLRemoteDevice device) {
        this.owner = owner;
        this.activity = activity;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        LoadingManager.showDefaultLoading(activity);
        // The owner's unbindCallback hides the loading view again on either outcome.
        RemoteControl.getInstance().unbindDevice(device.getPid(), null, owner.unbindCallback);
    }

}
