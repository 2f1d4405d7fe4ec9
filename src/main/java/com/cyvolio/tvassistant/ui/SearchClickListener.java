/*
 * Forwards a click on the RemoteTaskDialog search button to the DialogInterface listener kept in
 * that button's tag, calling it with the dialog and 0.
 */
package com.cyvolio.tvassistant.ui;

import android.content.DialogInterface;
import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final RemoteTaskDialog dialog;

    SearchClickListener(RemoteTaskDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogInterface.OnClickListener lis = (DialogInterface.OnClickListener) dialog.searchButton.getTag();
        lis.onClick(dialog, 0);
    }
}
