/*
 * Holds the child views of one device row so DeviceListAdapter can rebind a recycled row from its
 * tag without looking the views up again.
 */
package com.cyvolio.tvassistant;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder {

    public TextView statusText;

    public ImageView iconView;

    public TextView titleText;

    public ImageView checkView;

    public TextView connectButton;

    final DeviceManagerPopupWindow popupWindow;

    DeviceViewHolder(DeviceManagerPopupWindow deviceManagerPopupWindow) {
        this.popupWindow = deviceManagerPopupWindow;
    }
}
