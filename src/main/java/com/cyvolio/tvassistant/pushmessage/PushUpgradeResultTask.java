/*
 * Runs on PushMessageCache's handler thread and decides whether an upgrade reply should raise the
 * upgrade notice. It passes the update text to notifyTvHelperUpgrade, which still makes its own
 * network, hour and interval checks.
 */
package com.cyvolio.tvassistant.pushmessage;

import com.cyvolio.downloadprovider.util.VersionUtil;
import com.cyvolio.tvassistant.protocol.InfoResponse;
import com.cyvolio.tvassistant.setting.SettingsManager;

class PushUpgradeResultTask implements Runnable {
    final PushUpgradeCallback callback;
    final Object data;
    final int what;

    PushUpgradeResultTask(PushUpgradeCallback callback, int what, Object result) {
        this.callback = callback;
        this.data = result;
        this.what = what;
    }

    @Override
    public void run() {
        // A nonzero status, a nonzero return code or a missing info block ends the task without a
        // notice.
        if (what != 0)
            return;

        final InfoResponse infoResponse = (InfoResponse) data;
        if (infoResponse.returnCode != 0 || null == infoResponse.info)
            return;

        String version = infoResponse.info.updateContent;
        int currentCode = infoResponse.info.delayDays;
        boolean pushUpgradeTip = infoResponse.info.enabled;

        long oldVersionFlag = SettingsManager.getInstance().getFirstOpenAppTime();
        // A notice needs enabled to be set, and delayDays to be either 0 or accepted by
        // VersionUtil.matches against the stored first-open time.
        if ((0 == currentCode || VersionUtil.matches(oldVersionFlag, currentCode))
                && pushUpgradeTip) {
            callback.upgradeManager.notificationHelper.notifyTvHelperUpgrade(version);
        }
    }
}
