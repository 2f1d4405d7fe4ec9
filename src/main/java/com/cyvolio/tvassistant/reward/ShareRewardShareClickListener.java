/*
 * Button listener of the invite form of ShareRewardDialog; a click hands over to share(), which
 * dismisses the dialog and opens sharing.
 */
package com.cyvolio.tvassistant.reward;

import android.view.View;

class ShareRewardShareClickListener implements View.OnClickListener {

	final ShareRewardDialog dialog;

	ShareRewardShareClickListener(ShareRewardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.share();
	}
}
