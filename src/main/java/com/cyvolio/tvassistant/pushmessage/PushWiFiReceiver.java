/*
 * Alarm receiver for the Wi-Fi push loop. Only the action push_wifi_alarm_receiver makes
 * PushWiFiLogic fetch its push settings; any other action is ignored.
 */
package com.cyvolio.tvassistant.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.plugin.common.utils.DeviceUtils;

public class PushWiFiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceUtils.log("PushWiFiLogic", "PushWiFiReceiver");
        final String action = intent.getAction();
        if (action.equals("push_wifi_alarm_receiver")) {
            PushWiFiLogic.getInstance().fetchPushSetting();
            return;
        }
    }
}
