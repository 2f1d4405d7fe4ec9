/*
 * Opens the TVS install help page through HelpActivity, with the presenter's activity as context,
 * then dismisses the dialog. It serves the left button of the TVS prompt.
 */
package com.cyvolio.tvassistant;

import android.content.DialogInterface;

class HelpClickListener implements DialogInterface.OnClickListener {


	final AppInstallPresenter presenter;
	HelpClickListener(AppInstallPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		HelpActivity.start(presenter.activity, "http://api.tv.example/helper?&pageName=install_tvs", null);
		dialog.dismiss();
	}


}
