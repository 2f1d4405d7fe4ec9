/*
 * Handles the refresh dialog's left button by dismissing the dialog and then finishing the screen
 * that was passed in as the context.
 */
package com.cyvolio.tvassistant.remote;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class RefreshDialogOkListener implements DialogInterface.OnClickListener {
    final RefreshDialog dialog;
    final RemoteDownloadTaskSettingActivity activity;
    final Context context;
    
    RefreshDialogOkListener(RefreshDialog dialog, RemoteDownloadTaskSettingActivity activity, Context context) {
        this.dialog = dialog;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context has to be an Activity, since it is cast to one to close the screen; any
        // other Context throws ClassCastException here.
        dialog.dismiss();
        ((Activity)context).finish();
    }

}
