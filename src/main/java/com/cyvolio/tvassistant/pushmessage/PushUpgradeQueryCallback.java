/*
 * Callback for the push-settings request. Each reply is handled on a newly started thread running
 * PushUpgradeQueryTask, which calls handleUpgradeResult.
 */
package com.cyvolio.tvassistant.pushmessage;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class PushUpgradeQueryCallback implements ResponseCallback {
    final PushMessageCache upgradeManager;

    PushUpgradeQueryCallback(PushMessageCache manager) {
        this.upgradeManager = manager;
    }

    @Override
    public void onResult(int what, Object result) {
        Thread t = new Thread(new PushUpgradeQueryTask(this, what, result));
        t.start();
    }
}
