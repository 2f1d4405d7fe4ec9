/*
 * On click, calls checkUpgrade unless the activity's upgrading flag is set, then sets the flag so
 * repeated clicks start no second check.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class HuaweiAboutClickListener implements View.OnClickListener {
	final HuaweiAboutActivity activity;

	HuaweiAboutClickListener(HuaweiAboutActivity host) {
		activity = host;
	}

	@Override
	public void onClick(View v) {
		if (!activity.upgrading) {
			activity.checkUpgrade();
			activity.setUpgrading(true);
		}
	}
}
