package com.cyvolio.tvassistant.ui;

import android.view.View;

/**
 * The button of a StartTvsDialog: its listener, with which 0, or else a plain dismiss.
 */
class OneButtonClickListener implements View.OnClickListener {
	final StartTvsDialog dialog;

	OneButtonClickListener(StartTvsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.clickListener != null) {
			dialog.clickListener.onClick(dialog, 0);
		} else {
			dialog.dismiss();
		}
	}
}
