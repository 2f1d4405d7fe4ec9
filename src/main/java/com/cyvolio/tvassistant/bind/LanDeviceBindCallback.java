/*
 * Receives bind results for the local-network list and reports each with a fixed origin. Code 0
 * shows a success toast, with target text when a target is returned, and opens the main screen
 * with an ACTION_FROM marker. Other codes show a failure dialog on the activity.
 */
package com.cyvolio.tvassistant.bind;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.cyvolio.common.remotecontrol.BindTarget;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.stat.StatEvents;

class LanDeviceBindCallback extends RemoteCallback {
    final LANRemoteDeviceListActivity activity;

    LanDeviceBindCallback(LANRemoteDeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResult(int resultCode, BindTarget result,
                            String peerid, int spacetotal, Object data) {
        StatEvents.reportClickBindDlDevice(activity, "bind_page_inwifi", resultCode);
        if (resultCode == 0) {
            String msg = "绑定成功";
            if(result != null){
                msg += BindErrorHelper.describeHandsel(result);
            }
            Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            Intent intent = new Intent();
            intent.setClass(activity, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("ACTION_FROM", "ACTION_FROM_BIND_DEVICE");
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            // Only one failure dialog at a time: a code that arrives while one is shown is
            // reported but gets no dialog.
            if (activity.bindFailedDialog == null || !activity.bindFailedDialog.isShowing()) {
                activity.bindFailedDialog = new BindFailedDialog(activity, resultCode);
                activity.bindFailedDialog.show();
            }
        }
        return true;
    }
}
