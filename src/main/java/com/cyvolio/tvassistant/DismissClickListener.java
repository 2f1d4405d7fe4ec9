/*
 * Button listener that only dismisses the dialog it was clicked in; it serves the cancel button of
 * the TVS prompt.
 */
package com.cyvolio.tvassistant;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final AppInstallPresenter presenter;
	DismissClickListener(AppInstallPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}


}
