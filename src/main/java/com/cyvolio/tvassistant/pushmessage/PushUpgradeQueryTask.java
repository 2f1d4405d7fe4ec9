/*
 * Runnable that passes a push-settings reply to PushMessageCache.handleUpgradeResult. The cast
 * lets null through, and handleUpgradeResult treats null as a failed query that retries in an
 * hour.
 */
package com.cyvolio.tvassistant.pushmessage;

import com.cyvolio.tvassistant.protocol.PushUpgradeSetResponse;

class PushUpgradeQueryTask implements Runnable {
    final PushUpgradeQueryCallback callback;
    final Object data;
    final int what;

    PushUpgradeQueryTask(PushUpgradeQueryCallback queryCallback, int what, Object data) {
        this.callback = queryCallback;
        this.data = data;
        this.what = what;
    }

    @Override
    public void run() {
        callback.upgradeManager.handleUpgradeResult(what, (PushUpgradeSetResponse) data);
    }
}
