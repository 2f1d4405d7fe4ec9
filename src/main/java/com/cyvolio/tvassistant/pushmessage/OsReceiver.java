/*
 * Broadcast receiver that starts the push-message loop on any intent it gets. The first message
 * query then follows ten seconds later, by alarm.
 */
package com.cyvolio.tvassistant.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.plugin.common.utils.DeviceUtils;

public class OsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceUtils.log("PushMessageLogic", "OsReceiver");
        PushMessageManager.getInstance().startPush();
    }
}
