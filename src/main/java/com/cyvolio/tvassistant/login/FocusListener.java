/*
 * Records which login field has focus. Any view other than the username field counts as the
 * password field, so the listener belongs on these two only.
 */
package com.cyvolio.tvassistant.login;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	FocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (v == activity.usernameEdit) {
			activity.usernameFocused = hasFocus;
		} else {
			activity.passwordFocused = hasFocus;
		}
	}
}
