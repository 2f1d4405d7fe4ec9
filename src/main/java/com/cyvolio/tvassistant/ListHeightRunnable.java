/*
 * Sets the device list view to full width and a fixed pixel height when the handler runs it. It
 * builds RelativeLayout params, so the list's parent is expected to be a RelativeLayout.
 */
package com.cyvolio.tvassistant;

import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;

class ListHeightRunnable implements Runnable {
    final DeviceManagerPopupWindow owner;

    final int height;

    ListHeightRunnable(DeviceManagerPopupWindow owner, int height) {
        this.owner = owner;
        this.height = height;
    }

    @Override
    public void run() {
        owner.deviceListView.setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height));
    }
}
