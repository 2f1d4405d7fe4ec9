/*
 * Popup dismiss callback bound to the main activity; its onDismiss changes no state.
 */
package com.cyvolio.tvassistant;

import android.widget.PopupWindow;

class MainPopupDismissListener implements PopupWindow.OnDismissListener {

    final MainActivity activity;

    MainPopupDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

    }
}
