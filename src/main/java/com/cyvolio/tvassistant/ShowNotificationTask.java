/*
 * Runnable that shows a notification for the main activity, using the launcher icon and the app
 * name string.
 */
package com.cyvolio.tvassistant;

import com.plugin.common.utils.NotificationUtils;

class ShowNotificationTask implements Runnable {

    final MainActivity activity;

    ShowNotificationTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NotificationUtils.show(activity, R.drawable.ic_launcher, R.string.app_name);
    }
}
