/*
 * Handles the see-later button by closing the dialog without installing anything.
 */
package com.cyvolio.tvassistant.a;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final AppRecommendDialog dialog;

	DismissClickListener(AppRecommendDialog appRecommendDialog) {
		dialog = appRecommendDialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
	}
}
