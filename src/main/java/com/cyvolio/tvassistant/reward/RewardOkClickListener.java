/*
 * RewardDialog installs this button listener by default, and a click only dismisses the dialog.
 */
package com.cyvolio.tvassistant.reward;

import android.view.View;

class RewardOkClickListener implements View.OnClickListener {

	final RewardDialog dialog;

	RewardOkClickListener(RewardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
