package com.cyvolio.tvassistant.search;

import android.widget.PopupWindow;

/**
 * Popup dismiss listener; dismissing the popup triggers nothing.
 */
class PopupDismissListener2 implements PopupWindow.OnDismissListener {
    final ResourceDetailActivity activity;

    PopupDismissListener2(ResourceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }

}
