/*
 * Handles the refresh dialog's right button: it dismisses the dialog and has the settings screen
 * query the device config again, reaching that screen through the owning dialog.
 */
package com.cyvolio.tvassistant.remote;

import android.content.DialogInterface;

class RefreshDialogRetryListener implements DialogInterface.OnClickListener {
    final RefreshDialog dialog;
    final RemoteDownloadTaskSettingActivity activity;
    
    RefreshDialogRetryListener(RefreshDialog dialog, RemoteDownloadTaskSettingActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.dialog.activity.refreshDeviceConfig();
    }

}
