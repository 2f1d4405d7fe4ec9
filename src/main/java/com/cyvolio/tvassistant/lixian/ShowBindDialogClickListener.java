/*
 * Opens the popup's bind dialog and then dismisses the popup, which notifies its listener.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

class ShowBindDialogClickListener implements View.OnClickListener {

    final RemoteDevicePopup popup;

    ShowBindDialogClickListener(RemoteDevicePopup owner) {
        popup = owner;
    }

    @Override
    public void onClick(View view) {
        popup.bindDialog.show();
        popup.dismiss();
    }
}
