/*
 * Closes the popup's current confirmation dialog when its cancel button is pressed. It acts on the
 * owner's confirmDialog field rather than the dialog argument.
 */
package com.cyvolio.tvassistant;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DeviceManagerPopupWindow owner;

    CancelClickListener(DeviceManagerPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.confirmDialog.dismiss();
    }
}
