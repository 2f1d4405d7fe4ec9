/*
 * Handles an upgrade-info response. A success that carries info starts the upgrade from
 * info.downloadUrl. A failure, a nonzero code or missing info shows the no-upgrade toast and
 * clears the upgrading flag. The what and data pair comes unchanged from the outer callback.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.protocol.InfoResponse;

class UpgradeCheckTask implements Runnable {

    final HuaweiAboutCallback outer;
    final int                 what;
    final Object              data;

    UpgradeCheckTask(HuaweiAboutCallback outer, int what, Object data) {
        this.outer = outer;
        this.what = what;
        this.data = data;
    }

    @Override
    public void run() {
        // Only what == 0 carries an InfoResponse; any other value shows the no-upgrade toast and
        // calls setUpgrading(false).
        if (what == 0) {
            InfoResponse message = (InfoResponse) data;
            // A returnCode of 0 with null info is handled like a failure: the same toast and flag
            // reset follow.
            if (message.returnCode == 0) {
                if (message.info != null) {
                    String version = message.info.clientVersion;
                    String updateMsg = message.info.updateContent;
                    String downloadUrl = message.info.downloadUrl;
                    boolean forceUpgrade = message.info.forceUpdate;
                    // The upgrading flag stays set on this path; only the other three branches
                    // clear it.
                    outer.activity.startUpgrade(downloadUrl);
                } else {
                    ToastUtil.show(outer.activity,R.string.noUpgradeVersion);
                    outer.activity.setUpgrading(false);
                }
            } else {
                ToastUtil.show(outer.activity,R.string.noUpgradeVersion);
                outer.activity.setUpgrading(false);
            }

        } else {
            ToastUtil.show(outer.activity,R.string.noUpgradeVersion);
            outer.activity.setUpgrading(false);
        }
    }
}
