/*
 * Right-button handler for NoPlayerDialog: clears the tasks of the controller reached through the
 * dialog's host, then dismisses the dialog.
 */
package com.cyvolio.tvassistant.video;

import android.content.DialogInterface;

class NoPlayerDialogClickListener implements DialogInterface.OnClickListener {


    final NoPlayerDialog dialog;
    final PlayerController host;


    NoPlayerDialogClickListener(NoPlayerDialog dialog, PlayerController host) {
        this.dialog = dialog;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.host.clearTasks();
        dialogInterface.dismiss();
    }
}
