/*
 * Receives the result of a bind started from the notify dialog and reports it with a fixed origin.
 * On success it shows a toast and posts DeviceListDataChangedEvent on the default EventBus for
 * subscribers. On failure it opens a failure dialog tracked on the notify dialog.
 */
package com.cyvolio.tvassistant.bind;

import android.widget.Toast;

import com.cyvolio.common.remotecontrol.BindTarget;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.tvassistant.event.DeviceListDataChangedEvent;
import com.cyvolio.tvassistant.stat.StatEvents;

import de.greenrobot.event.EventBus;

class BindNotifyCallback extends RemoteCallback {
    final BindNotifyDialogClickListener listener;

    BindNotifyCallback(BindNotifyDialogClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onResult(int resultCode, BindTarget result,
                            String peerid, int spacetotal, Object data) {
        StatEvents.reportClickBindDlDevice(listener.dialog.activity, "popup_inwifi", resultCode);
        if (resultCode == 0) {
            String msg = "绑定成功";
            if (result != null) {
                msg += BindErrorHelper.describeHandsel(result);
            }
            Toast.makeText(listener.dialog.activity, msg, Toast.LENGTH_LONG).show();
            EventBus.getDefault().post(new DeviceListDataChangedEvent());
        } else {
            // When a failure dialog is already up, this returns before the dismiss below, so the
            // notify dialog stays open too.
            if (listener.dialog.bindFailedDialog != null && listener.dialog.bindFailedDialog.isShowing()) {
                return true;
            }
            listener.dialog.bindFailedDialog = new BindFailedDialog(listener.dialog.activity, resultCode);
            listener.dialog.bindFailedDialog.show();
        }
        // Reached after success or a newly shown failure dialog, closing the notify dialog in both
        // cases.
        listener.dialog.dismiss();
        return true;
    }
}
