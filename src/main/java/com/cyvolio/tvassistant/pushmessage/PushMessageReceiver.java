/*
 * Alarm receiver for the push-message loop. When the intent's action matches PushMessageManager's
 * alarm action, it starts a message query, and handling that query's reply sets the next alarm.
 */
package com.cyvolio.tvassistant.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.plugin.common.utils.DeviceUtils;

public class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceUtils.log("PushMessageLogic", "PushMessageReceiver");
        final String action = intent.getAction();
        if (action.equals(PushMessageManager.PUSH_MESSAGE_ACTION)) {
            PushMessageManager.getInstance().queryMessage();
            return;
        }
    }
}
