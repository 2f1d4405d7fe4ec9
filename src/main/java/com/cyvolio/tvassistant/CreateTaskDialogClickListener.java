/*
 * Dialog button handler that closes the dialog and opens the remote task creation screen with an
 * empty string argument. The controller's context must be an Activity for the cast to succeed.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.content.DialogInterface;

import com.cyvolio.tvassistant.remote.RemoteCreateTaskActivity;

class CreateTaskDialogClickListener implements
        android.content.DialogInterface.OnClickListener {
    final RemoteDeviceListView controller;

    CreateTaskDialogClickListener(RemoteDeviceListView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        RemoteCreateTaskActivity.launch((Activity) controller.context, "");

    }
}
