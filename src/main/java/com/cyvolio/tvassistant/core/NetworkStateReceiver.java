/*
 * Turns Wi-Fi supplicant state changes into messages for the manager's work handler. A disconnect
 * is sent at once, and a connect is sent one second later.
 */
package com.cyvolio.tvassistant.core;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.Parcelable;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.DeviceChangeListener2;

class NetworkStateReceiver implements DeviceChangeListener2 {
    final DeviceConnectManager owner;

    NetworkStateReceiver(DeviceConnectManager man) {
        this.owner = man;
    }

    @Override
    public void onSupplicantStateChanged(Context cxt, Intent intent) {
        // Intents without a networkInfo extra are ignored, and states other than these two send
        // nothing.
        Parcelable p = intent.getParcelableExtra("networkInfo");

        if (p != null) {
            NetworkInfo.State ns = ((NetworkInfo) p).getState();

            if (NetworkInfo.State.DISCONNECTED.equals(ns)) {
                // Sent immediately. It does not cancel a connect message still waiting out its
                // delay.
                Message.obtain(owner.workHandler, R.id.msg_adbclient_wifi_state_disconnect)
                    .sendToTarget();
            } else if (NetworkInfo.State.CONNECTED.equals(ns)) {
                owner.workHandler.sendEmptyMessageDelayed(R.id.msg_adbclient_wifi_state_connect,
                        1000);
            }
        }
    }
}
