/*
 * Receives the result of a login started from the login screen. Once setCanceled(true) is called,
 * later errors and user info are dropped, so a cancelled attempt cannot change the screen or the
 * login status.
 */
package com.cyvolio.tvassistant.login;

import com.cyvolio.common.lixian.LoginResult;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.example.viplogintest.source.member.LoginResultListener;

/**
 * 登录界面发起的登录结果
 */
class LoginListener implements LoginResultListener {
	final LoginActivity activity;
	private boolean canceled;

	LoginListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void setCanceled(boolean canceled) {
		this.canceled = canceled;
	}

	@Override
	public void setErrorCode(int code) {
		// An error marks the user logged out, then resets the screen, and finally tells other
		// parts by broadcast.
		if (canceled) {
			return;
		}
		LoginManager.getInstance().setLoginStatus(LoginManager.LoginStatus.UNLOGINED);
		activity.setLoginState(false, false, true);
		activity.sendLoginFailedBroadcast();
	}

	/**
	 * The loading and remember-password flags are not used by this screen.
	 */
	@Override
	public void setLoading(boolean enabled) {
	}

	@Override
	public void setRememberPassword(boolean enabled) {
	}

	@Override
	public void showError(String title, boolean enabled) {
		ToastUtil.show(activity, title);
	}

	@Override
	public void showMessage(String message, boolean enabled) {
		ToastUtil.show(activity, message);
	}

	@Override
	public void showUserInfo(LoginResult userInfo) {
		if (!canceled) {
			activity.onLoginSuccess(userInfo);
		}
	}
}
