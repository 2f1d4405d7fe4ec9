package com.cyvolio.tvassistant.login;

import android.view.KeyEvent;
import android.widget.TextView;

class UsernameEditorListener implements TextView.OnEditorActionListener {
	final LoginActivity activity;

	UsernameEditorListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		activity.passwordEdit.requestFocus();
		return true;
	}
}
