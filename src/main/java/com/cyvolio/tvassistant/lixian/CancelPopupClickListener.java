/*
 * Closes the owning RemoteDevicePopup on click; its dismiss override also tells the popup's
 * listener.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

class CancelPopupClickListener implements View.OnClickListener {

    final RemoteDevicePopup popup;

    CancelPopupClickListener(RemoteDevicePopup owner) {
        popup = owner;
    }

    @Override
    public void onClick(View view) {
        popup.dismiss();
    }
}
