/*
 * Turns Wi-Fi network-state broadcasts into handler messages for the popup. It reads the
 * NetworkInfo from EXTRA_NETWORK_INFO; CONNECTED sends MSG_WIFI_CONNECT and DISCONNECTED sends
 * MSG_WIFI_DISCONNECT. Intermediate states such as CONNECTING or SUSPENDED, and intents without
 * the extra, send nothing. The deprecation warning comes from the NetworkInfo-based API.
 */
package com.cyvolio.tvassistant;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.os.Message;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.common.utils.DeviceChangeListener2;

class WifiStateReceiver implements DeviceChangeListener2 {
    final DeviceManagerPopupWindow owner;

    WifiStateReceiver(DeviceManagerPopupWindow owner) {
        this.owner = owner;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onSupplicantStateChanged(Context context, Intent intent) {
        Object networkObj = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (networkObj != null) {
            NetworkInfo netInfo = (NetworkInfo) networkObj;
            State state = netInfo.getState();
            if (State.CONNECTED.equals(state)) {
                LogUtil.log(DeviceManagerPopupWindow.LOG_TAG,"wifi connect");
                // Message.obtain with the handler sets it as the target, so sendToTarget delivers
                // to the popup's handler.
                Message.obtain(owner.handler, DeviceManagerPopupWindow.MSG_WIFI_CONNECT).sendToTarget();
            } else if (State.DISCONNECTED.equals(state)) {
                LogUtil.log(DeviceManagerPopupWindow.LOG_TAG,"wifi disconnect");
                Message.obtain(owner.handler, DeviceManagerPopupWindow.MSG_WIFI_DISCONNECT)
                        .sendToTarget();
            }
        }
    }
}
