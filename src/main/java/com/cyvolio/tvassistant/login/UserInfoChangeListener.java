package com.cyvolio.tvassistant.login;

/**
 * 登录成功（本界面或自动登录）后关闭登录界面
 */
class UserInfoChangeListener implements LoginSuccessListener {
	final LoginActivity activity;

	UserInfoChangeListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSuccess(LoginManager.UserInfo userInfo) {
		activity.hideLoadingDots();
		activity.finish();
	}
}
