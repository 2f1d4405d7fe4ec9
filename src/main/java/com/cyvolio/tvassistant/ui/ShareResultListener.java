/*
 * Records a successful share in SettingsManager and logs any failure; the start callback does
 * nothing.
 */
package com.cyvolio.tvassistant.ui;

import com.plugin.common.utils.DeviceUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.cyvolio.tvassistant.setting.SettingsManager;

class ShareResultListener implements SnsPostListener {
    final ShareGuideDialog dialog;

    ShareResultListener(ShareGuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA media, int status, SocializeEntity entity) {
        // Status 200 counts as success and sets the clicked-shared flag to 1; any other status
        // only writes a log line.
        if (status == 200) {
            SettingsManager.getInstance().setClickedShared(1);
        } else {
            DeviceUtils.log("umeng share failed");
        }
    }
}
