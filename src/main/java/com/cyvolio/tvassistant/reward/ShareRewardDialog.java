/*
 * The reward constructor behaves like RewardDialog2. The invite constructor shows the share tips
 * and turns the button into a share action. share() closes the dialog and opens the share panel
 * with a ShareRewardListener, which claims the reward after a successful post. It also records
 * fromType in SettingsManager.
 */
package com.cyvolio.tvassistant.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.event.OnGetRewardEvent.ShareRewardFromType;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.share.ShareManager;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 分享奖励：邀请用户分享应用（分享成功后领取奖励，结果标明来自 fromType），或提示领到的奖励。
 */
public class ShareRewardDialog extends RewardDialog {

	ShareRewardFromType fromType;

	public ShareRewardDialog(Activity activity, int rewardNum, String rewardType) {
		super(activity, R.string.reward_share_title);
		showReward(rewardNum, rewardType);
	}

	public ShareRewardDialog(Activity activity, ShareRewardFromType fromType) {
		super(activity, R.string.reward_share_title);
		this.fromType = fromType;
		String tips = RewardConfig.shareRewardTips;
		// Tips from the settings take priority; otherwise the template is filled with
		// shareRewardNum, which is empty until it is set.
		contentView.setText(!TextUtils.isEmpty(tips) ? tips : String.format(
				activity.getString(R.string.reward_share_content), RewardConfig.shareRewardNum));
		button.setText(R.string.reward_share_btn);
		button.setOnClickListener(new ShareRewardShareClickListener(this));
	}

	final void share() {
		dismiss();
		// The share service is built from the application context, while the panel itself opens on
		// the activity.
		UMSocialService shareService = new ShareManager(activity.getApplicationContext()).buildDefaultShare();
		shareService.registerListener(new ShareRewardListener(this));
		shareService.openShare(activity, false);
		SettingsManager.lastShareRewardFromType = fromType;
	}
}
