/*
 * Calls finish on the stored UserLogoutDialog whenever the watched dialog is dismissed, however
 * the dismissal happens.
 */
package com.cyvolio.tvassistant.login;

import android.content.DialogInterface;

class LogoutDismissListener implements DialogInterface.OnDismissListener {

	final UserLogoutDialog dialog;
	LogoutDismissListener(UserLogoutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog.finish();
	}

}
