/*
 * Runs the same steps whatever the logout result. The stored user is cleared first, then login is
 * released, each logout listener is told with true, and the screen closes last.
 */
package com.cyvolio.tvassistant.login;

import com.example.viplogintest.source.member.LogoutResultListener;

/**
 * 注销返回：清除用户，通知各模块，关闭会员信息界面
 */
class UserInfoCallback implements LogoutResultListener {
	final UserInfoActivity activity;

	UserInfoCallback(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLogoutResult(boolean enabled) {
		LoginManager.getInstance().setUserInfo((LoginManager.UserInfo) null);
		activity.releaseLogin();
		for (LoginStateListener listener : LoginManager.getInstance().getLogoutListeners()) {
			listener.onLogoutStateChanged(true);
		}
		activity.finish();
	}
}
