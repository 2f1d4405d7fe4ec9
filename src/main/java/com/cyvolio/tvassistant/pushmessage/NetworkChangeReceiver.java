/*
 * Reacts to supplicant changes by recording the network state on the controller. On connect it
 * refreshes the cached SSID and MAC, then starts an upgrade check when the last push is old enough
 * and the current hour lies in the push window.
 */
package com.cyvolio.tvassistant.pushmessage;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.Parcelable;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.common.utils.DeviceChangeListener2;
import com.cyvolio.tvassistant.setting.SettingsManager;

import java.util.Calendar;

class NetworkChangeReceiver implements DeviceChangeListener2{
    
    private PushUpgradeController controller;

    NetworkChangeReceiver(PushUpgradeController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onSupplicantStateChanged(Context context, Intent intent) {
        Parcelable parcelableExtra = intent
                .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
        if (null != parcelableExtra) {
            NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
            // Stored even when not connected; checkUpgradeAppList, which PushWiFiLogic also calls,
            // loads nothing unless this state is CONNECTED.
            controller.networkState = networkInfo.getState();
            if (State.CONNECTED.equals(controller.networkState)) {
                controller.wifiSsid = controller.getWifiSsid();
                controller.wifiMacAddress = controller.getWifiMacAddress();
                LogUtil.log("PushUpgrageController", "wifi changed. startTime: " + controller.startHour
                        + ", endTime: " + controller.endHour + ", pushWiFiTime: " + PushUpgradeController.lastPushWiFiTime);
                Calendar calendar = Calendar.getInstance();
                int dayOfHour = calendar.get(Calendar.HOUR_OF_DAY);
                long pushWiFiTime = SettingsManager.getInstance().getPushWiFiLastTime();
                // Example: with a one-day interval, a last push at 15:30 on day D gives a day
                // start of D 00:00, so the check passes any time from D+1 00:00 onward; with
                // startHour 9 and endHour 22, hours 9 to 21 qualify.
                if ((controller.getDayStartTime(pushWiFiTime) < (System.currentTimeMillis() - controller.pushInterval))
                        && (controller.startHour <= dayOfHour && dayOfHour < controller.endHour)) {
                	controller.checkUpgradeAppList();
                }
            }
        }
    }
}
