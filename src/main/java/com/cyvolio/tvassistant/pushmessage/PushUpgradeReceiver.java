/*
 * Alarm receiver for the upgrade loop. When the action matches PushMessageCache's upgrade alarm
 * action, it fetches the push settings, and handling them schedules the next alarm and may query
 * for an upgrade.
 */
package com.cyvolio.tvassistant.pushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.plugin.common.utils.DeviceUtils;

public class PushUpgradeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        DeviceUtils.log("PushUpgradeLogic", "PushUpgradeReceiver");
        final String action = intent.getAction();
        if (action.equals(PushMessageCache.PUSH_UPGRADE_ACTION)) {
            PushMessageCache.getInstance().queryPushUpgradeSet();
            return;
        }
    }

}
