/*
 * Whichever dialog button is pressed, starts installing the recommended app given at construction,
 * then dismisses the dialog.
 */
package com.cyvolio.tvassistant;

import android.content.DialogInterface;

import com.cyvolio.tvassistant.protocol.GetAppListResponse.AppInfo;

class InstallDialogListener implements DialogInterface.OnClickListener {
    final AppManagerController owner;
    final AppInfo info;
    
    InstallDialogListener(AppManagerController owner, AppInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.installApp(this.owner.activity, this.info);
        dialog.dismiss();
    }
}
