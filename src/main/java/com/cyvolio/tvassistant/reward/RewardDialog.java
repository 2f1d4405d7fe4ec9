/*
 * Builds the reward dialog from the reward_dialog layout. The package-private constructor sets the
 * title and wires the button to dismiss, and showReward fills the text with the amount and unit.
 * Subclasses reuse it with their own title and may replace the button's listener.
 */
package com.cyvolio.tvassistant.reward;

import android.app.Activity;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.ui.BaseDialog;

/**
 * 领到奖励后的提示：登录奖励。
 */
public class RewardDialog extends BaseDialog {

	final Activity activity;
	TextView contentView;
	TextView button;

	public RewardDialog(Activity activity, int rewardNum, String rewardType) {
		this(activity, R.string.reward_login_title);
		showReward(rewardNum, rewardType);
	}

	/**
	 * Takes the title resource so subclasses can pick their own; the content stays empty until
	 * showReward or the subclass fills it.
	 */
	RewardDialog(Activity activity, int titleRes) {
		super(activity, R.style.bt_dialog);
		this.activity = activity;
		setContentView(R.layout.reward_dialog);
		((TextView) findViewById(R.id.reward_dialog_title)).setText(titleRes);
		contentView = (TextView) findViewById(R.id.reward_dialog_content);
		button = (TextView) findViewById(R.id.reward_dialog_btn);
		button.setOnClickListener(new RewardOkClickListener(this));
		setCanceledOnTouchOutside(true);
	}

	final void showReward(int rewardNum, String rewardType) {
		// For rewardNum 3 and type vip_month the formatted argument is "3个月"; an unknown type
		// gives just "3".
		contentView.setText(String.format(activity.getString(R.string.reward_got),
				rewardNum + RewardTypeHelper.getUnit(rewardType)));
	}
}
