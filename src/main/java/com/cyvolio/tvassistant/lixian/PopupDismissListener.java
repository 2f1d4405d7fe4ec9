/*
 * Forwards the popup's dismissal to the adapter's popupCallback, which is read at dismiss time
 * rather than when the listener is built.
 */
package com.cyvolio.tvassistant.lixian;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LixianAdapter adapter;

    PopupDismissListener(LixianAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {
        adapter.popupCallback.onPopupDismiss();
    }
}
