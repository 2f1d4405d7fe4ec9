/*
 * Starts a login for any editor action on the password field, whatever the action id, and returns
 * true to mark the action handled.
 */
package com.cyvolio.tvassistant.login;

import android.view.KeyEvent;
import android.widget.TextView;

class PasswordEditorListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;

	PasswordEditorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.attemptLogin();
		return true;
	}
}
