/*
 * Routes a click on the lixian button of RemoteTaskDialog to the DialogInterface listener held in
 * that button's tag, calling it with the dialog and 0.
 */
package com.cyvolio.tvassistant.ui;

import android.content.DialogInterface;
import android.view.View;

class LixianClickListener implements View.OnClickListener {
    final RemoteTaskDialog dialog;

    LixianClickListener(RemoteTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogInterface.OnClickListener lis = (DialogInterface.OnClickListener) dialog.lixianButton.getTag();
        lis.onClick(dialog, 0);
    }
}
