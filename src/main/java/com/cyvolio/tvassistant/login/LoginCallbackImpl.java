/*
 * Ignores the failure message and only puts the login screen back into its idle state.
 */
package com.cyvolio.tvassistant.login;

/**
 * 自动登录失败后恢复登录界面
 */
class LoginCallbackImpl implements LoginFailListener {
	final LoginActivity activity;

	LoginCallbackImpl(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginFailed(String message) {
		activity.setLoginState(false, false, true);
	}
}
