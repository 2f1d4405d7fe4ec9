/*
 * Callback for the upgrade-info request. Instead of handling the reply itself, it posts a
 * PushUpgradeResultTask to the thread of PushMessageCache's handler.
 */
package com.cyvolio.tvassistant.pushmessage;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class PushUpgradeCallback implements ResponseCallback {
    final PushMessageCache upgradeManager;

    PushUpgradeCallback(PushMessageCache manager) {
        this.upgradeManager = manager;
    }

    @Override
    public void onResult(int what, Object result) {
        upgradeManager.handler.post(new PushUpgradeResultTask(this, what, result));
    }
}
