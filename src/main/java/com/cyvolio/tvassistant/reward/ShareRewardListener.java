package com.cyvolio.tvassistant.reward;

import com.cyvolio.tvassistant.login.LoginManager;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A share to Sina or WeChat Moments from the share-reward dialog earns the share reward for a
 * non-VIP user, or a trial VIP whose trial has ended.
 */
class ShareRewardListener implements SnsPostListener {

	final ShareRewardDialog dialog;

	ShareRewardListener(ShareRewardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		if (eCode == 200 && (platform == SHARE_MEDIA.SINA || platform == SHARE_MEDIA.WEIXIN_CIRCLE)) {
			LoginManager.UserInfo userInfo = LoginManager.getInstance().getUserInfo();
			if (userInfo != null) {
				int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
				if (userInfo.getIsVip() == 0
						|| (userInfo.isExpVip() && Integer.parseInt(userInfo.getExpireDate()) <= today)) {
					new RewardConfig(dialog.activity, 200, dialog.fromType).request();
				}
			}
		}
	}
}
