/*
 * Receives the result of a bind started from the code-entry screen and reports it with that
 * screen's origin tag. On code 0 it shows a success toast and opens the main screen; on any other
 * code it shows a failure dialog owned by the activity.
 */
package com.cyvolio.tvassistant.bind;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cyvolio.common.remotecontrol.BindTarget;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.stat.StatEvents;

class BindDeviceCallback extends RemoteCallback {
    final BindDeviceActivity activity;

    BindDeviceCallback(BindDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResult(int resultCode, BindTarget result,
                            String peerid, int spacetotal, Object data) {
        StatEvents.reportClickBindDlDevice(activity, activity.fromSource, resultCode);
        if (resultCode == 0) {
            String msg = "绑定成功";
            if(result != null){
                // The success text gets a suffix built from the returned target's member type and
                // period.
                msg += BindErrorHelper.describeHandsel(result);
            }
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            Bundle bundle = new Bundle();
            // Marks the main-screen launch with a bind marker; the local-network bind callback
            // sends the same one.
            bundle.putString("ACTION_FROM", "ACTION_FROM_BIND_DEVICE");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            // No new dialog is made while one is still on screen, so repeated failures don't stack
            // dialogs.
            if (activity.bindFailedDialog == null || !activity.bindFailedDialog.isShowing()) {
                activity.bindFailedDialog = new BindFailedDialog(activity, resultCode);
                activity.bindFailedDialog.show();
            }
        }
        return true;
    }
}
