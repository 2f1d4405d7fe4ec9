/*
 * Same dialog as RewardDialog but with the share-reward title; the button still only dismisses.
 */
package com.cyvolio.tvassistant.reward;

import android.app.Activity;

import com.cyvolio.tvassistant.R;

/**
 * 领到奖励后的提示：分享奖励。
 */
public class RewardDialog2 extends RewardDialog {

	public RewardDialog2(Activity activity, int rewardNum, String rewardType) {
		super(activity, R.string.reward_share_title);
		showReward(rewardNum, rewardType);
	}
}
