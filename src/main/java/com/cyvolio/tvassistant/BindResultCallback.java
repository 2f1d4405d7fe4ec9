/*
 * Handles the result of binding a remote download device. Every result is reported to statistics
 * with its code. A zero code shows a success toast and rebuilds the device list, and any other
 * code opens a bind-failure dialog.
 */
package com.cyvolio.tvassistant;

import android.widget.Toast;

import com.cyvolio.common.remotecontrol.BindTarget;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.tvassistant.bind.BindErrorHelper;
import com.cyvolio.tvassistant.bind.BindFailedDialog;
import com.cyvolio.tvassistant.stat.StatEvents;

class BindResultCallback extends RemoteCallback {

    final RemoteDeviceListView controller;

    BindResultCallback(RemoteDeviceListView controller) {
        this.controller = controller;
    }

    @Override
    public boolean onResult(int retcode, BindTarget bindTarget, String msg,
                            int callbackID, Object obj) {
        // Reported before branching, so failures are counted as well as successes.
        StatEvents.reportClickBindDlDevice(controller.context,
                "device_list_inwifi",
                retcode);
        if (retcode == 0) {
            String bindHandTip = null;
            String bindTip = "绑定成功";
            // With a null bindTarget the toast shows only the plain success text; otherwise the
            // handsel description is appended.
            if (bindTarget != null) {
                bindHandTip = BindErrorHelper.describeHandsel(bindTarget);
                bindTip += bindHandTip;
            }
            Toast.makeText(controller.context, bindTip, Toast.LENGTH_LONG)
                    .show();
            // The list is emptied and redrawn before bindDevice("auto") runs, so that call starts
            // from an empty list.
            controller.devices.clear();
            controller.adapter.notifyDataSetChanged();
            controller.bindDevice("auto");
        } else {
            // Only one failure dialog is kept on screen: a new one replaces the stored reference
            // only when none is showing. context must be a MainActivity.
            if (controller.bindFailedDialog == null || !controller.bindFailedDialog.isShowing()) {
                controller.bindFailedDialog = new BindFailedDialog(
                        (MainActivity) controller.context,
                        retcode);
                controller.bindFailedDialog.show();
            }
        }
        return true;
    }

}
