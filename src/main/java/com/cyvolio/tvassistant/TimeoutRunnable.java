/*
 * Runs when a row's connect timeout expires, and acts only if the device still exists and is still
 * CONNECTING. It then shows the timeout text and turns the button into a cancel button, skipping
 * any view that has been collected.
 */
package com.cyvolio.tvassistant;

import android.widget.TextView;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.Device.ConnectState;

class TimeoutRunnable implements Runnable {
    final TimeoutHandler handler;

    TimeoutRunnable(TimeoutHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        TextView titleTextRefView = handler.titleTextRef.get();
        TextView buttonTextRefView = handler.buttonTextRef.get();
        Device deviceRefView = handler.deviceRef.get();
        if (deviceRefView != null && deviceRefView.state == ConnectState.CONNECTING) {
            if (titleTextRefView != null)
                titleTextRefView.setText(R.string.connect_status_timeout);
            if (buttonTextRefView != null) {
                buttonTextRefView.setText(R.string.connect_btn_cancel);
                buttonTextRefView.setOnClickListener(new CancelConnectClickListener(this));
            }
        }
    }
}
