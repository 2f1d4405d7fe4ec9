/*
 * Forwards a click on the dialog's bt button to the DialogInterface listener kept in that button's
 * tag, calling it with the dialog and 0.
 */
package com.cyvolio.tvassistant.ui;

import android.content.DialogInterface;
import android.view.View;

class BtClickListener implements View.OnClickListener {
    final RemoteTaskDialog dialog;

    BtClickListener(RemoteTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogInterface.OnClickListener lis = (DialogInterface.OnClickListener) dialog.btButton.getTag();
        lis.onClick(dialog, 0);
    }
}
