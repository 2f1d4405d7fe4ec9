/*
 * Listens for the device popup closing; onDismiss is empty, so dismissal triggers no further
 * action.
 */
package com.cyvolio.tvassistant.search;

import android.widget.PopupWindow;

class DevicePopupDismissListener implements PopupWindow.OnDismissListener {
    final ResourceDetailActivity activity;

    DevicePopupDismissListener(ResourceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }

}
