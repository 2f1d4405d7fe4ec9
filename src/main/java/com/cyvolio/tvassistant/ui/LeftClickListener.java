/*
 * Forwards a click on the TwoButtonDialog's left button to the DialogInterface listener kept in
 * that button's tag, calling it with the dialog and 0.
 */
package com.cyvolio.tvassistant.ui;

import android.content.DialogInterface;
import android.view.View;

class LeftClickListener implements View.OnClickListener {
    final TwoButtonDialog dialog;

    LeftClickListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        DialogInterface.OnClickListener lis = (DialogInterface.OnClickListener) dialog.leftButton.getTag();
        lis.onClick(dialog, 0);
    }
}
