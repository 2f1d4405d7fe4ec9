/*
 * Handles the outcome of a social share from the app details screen. A successful share to SINA or
 * WEIXIN_CIRCLE by a logged-in user who qualifies requests a share reward through RewardConfig. A
 * failed share is only logged.
 */
package com.cyvolio.tvassistant;

import com.plugin.common.utils.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.cyvolio.tvassistant.event.OnGetRewardEvent.ShareRewardFromType;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.reward.RewardConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

class ShareListener implements SnsPostListener {
    final AppDetailsActivity activity;

    ShareListener(AppDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
        // Only code 200 counts as success here; a successful share to any other platform gets no
        // reward.
        if (eCode == 200) {
            if (platform == SHARE_MEDIA.SINA || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                LoginManager.UserInfo userInfo = LoginManager.getInstance().getUserInfo();
				
				if (null != userInfo) {
					// Today's date as a yyyyMMdd integer orders days numerically, so the expiry
					// test is a plain comparison. getExpireDate must parse as an integer, or
					// parseInt throws NumberFormatException.
					DateFormat sdf = new SimpleDateFormat("yyyyMMdd");
					int ymd = Integer.parseInt(sdf.format(new Date()));
					// non-VIP users, or users whose trial VIP has expired, get a share reward
					if (userInfo.getIsVip() == 0 || (userInfo.isExpVip() && Integer.parseInt(userInfo.getExpireDate()) <= ymd)) {
						new RewardConfig(activity, 200,
								ShareRewardFromType.ShareRewardFromType_detail).request();
					}
				}
            }
        } else {
        	LogUtil.debug("umeng share failed");
        }
    }
}
