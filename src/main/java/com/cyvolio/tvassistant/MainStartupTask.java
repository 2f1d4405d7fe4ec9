/*
 * Deferred startup step: it shows the guide only when consumeFirstOpenApp reports a first open,
 * then runs initAfterStartup in every case.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.setting.SettingsManager;

class MainStartupTask implements Runnable {

    final MainActivity activity;

    MainStartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SettingsManager.getInstance().consumeFirstOpenApp()) {
            activity.showGuide();
        }

        activity.initAfterStartup();
    }
}
