/*
 * Default RemoteTaskDialog button listener that dismisses the dialog interface passed to it,
 * ignoring which button was clicked.
 */
package com.cyvolio.tvassistant.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final RemoteTaskDialog dialog;

    DismissClickListener(RemoteTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
