/*
 * Default listener for both TwoButtonDialog buttons; it dismisses whichever dialog interface it is
 * called with and ignores the which argument.
 */
package com.cyvolio.tvassistant.ui;

import android.content.DialogInterface;

/**
 * 
 * @Description : 点击事件后dismiss界面
 */
class DialogDismissListener implements DialogInterface.OnClickListener {
    final TwoButtonDialog dialog;

    DialogDismissListener(TwoButtonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface intf, int which) {
        intf.dismiss();
    }
}
