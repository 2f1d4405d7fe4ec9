/*
 * Handles the upgrade dialog's cancel button: it finishes the activity when finishOnClick is set
 * and otherwise only dismisses the dialog.
 */
package com.cyvolio.tvassistant.upgrade;

import android.content.DialogInterface;

class ForceUpgradeClickListener implements DialogInterface.OnClickListener {

	final UpgradeChecker owner;

	final boolean finishOnClick;

	ForceUpgradeClickListener(UpgradeChecker upgrader, boolean finishOnClick) {
		this.owner = upgrader;

		this.finishOnClick = finishOnClick;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// finishOnClick is the server's forceUpdate flag.
		if (finishOnClick) {
			owner.activity.finish();
		} else {
			dialog.dismiss();
		}
	}

}
