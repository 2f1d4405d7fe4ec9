/*
 * The login button; it does the same as the password field's editor action.
 */
package com.cyvolio.tvassistant.login;

import android.view.View;

class LoginOkClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginOkClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.attemptLogin();
	}
}
