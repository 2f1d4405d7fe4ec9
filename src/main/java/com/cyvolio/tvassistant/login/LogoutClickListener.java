/*
 * Dialog button handler that dismisses the clicked dialog, then calls finish on the
 * UserLogoutDialog given at construction.
 */
package com.cyvolio.tvassistant.login;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener {

	final UserLogoutDialog dialog;
	LogoutClickListener(UserLogoutDialog dialog) {
		this.dialog = dialog;
		
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.dialog.finish();
	}

}
