/*
 * Button listener that dismisses the dialog that was clicked and does nothing else.
 */
package com.cyvolio.tvassistant.core.install;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final DialogHelper dialogHelper;

    DismissListener(DialogHelper dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
