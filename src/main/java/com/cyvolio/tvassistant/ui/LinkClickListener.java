/*
 * Routes a click on the RemoteTaskDialog link button to the listener stored in its tag, with the
 * dialog and 0.
 */
package com.cyvolio.tvassistant.ui;

import android.content.DialogInterface;
import android.view.View;

class LinkClickListener implements View.OnClickListener {
	final RemoteTaskDialog dialog;

	LinkClickListener(RemoteTaskDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		DialogInterface.OnClickListener lis = (DialogInterface.OnClickListener) dialog.linkButton.getTag();
		lis.onClick(dialog, 0);
	}
}
