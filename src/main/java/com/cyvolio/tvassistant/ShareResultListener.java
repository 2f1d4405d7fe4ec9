/*
 * Handles the result of a social share from the main screen and may grant a share reward. Only a
 * successful share (code 200) to SINA or WEIXIN_CIRCLE by a logged-in user counts. A non-VIP user,
 * or an experience VIP whose expiry date has passed, then triggers a RewardConfig request built
 * with 200 and the home-main share source.
 */
package com.cyvolio.tvassistant;

import com.plugin.common.utils.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.cyvolio.tvassistant.event.OnGetRewardEvent;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.reward.RewardConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

class ShareResultListener implements SocializeListeners.SnsPostListener {

    final MainActivity activity;

    ShareResultListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA switchToPlatform, int eCode, SocializeEntity entity) {
        if (eCode == 200) {
            if (switchToPlatform == SHARE_MEDIA.SINA
                    || switchToPlatform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                LoginManager.UserInfo userInfo = LoginManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                    // A yyyyMMdd date read as an integer keeps calendar order, so a later day is
                    // always a larger number and dates can be compared as ints.
                    int currentDate = Integer.parseInt(df.format(new Date()));
                    if (userInfo.getIsVip() == 0) {
                        new RewardConfig(activity, 200,
                                OnGetRewardEvent.ShareRewardFromType.ShareRewardFromType_home_main).request();
                    } else {
                        // getExpireDate must parse as an integer in the same form; an expiry on
                        // today already counts as expired. A VIP that is not an experience VIP
                        // gets no reward.
                        if (userInfo.isExpVip()
                                && Integer.parseInt(userInfo.getExpireDate()) <= currentDate) {
                            new RewardConfig(activity, 200,
                                    OnGetRewardEvent.ShareRewardFromType.ShareRewardFromType_home_main).request();
                        }
                    }
                }
            }
        } else {
           LogUtil.d("umeng share failed");
        }
    }
}
