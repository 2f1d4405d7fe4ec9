/*
 * Starts a logout through LoginManager. The result goes to the activity's logoutListener, so that
 * field must be set before the button can be clicked.
 */
package com.cyvolio.tvassistant.login;

import android.view.View;

/**
 * 会员信息界面的注销按钮
 */
class LogoutButtonClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	LogoutButtonClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		LoginManager.getInstance().logout(activity, activity.logoutListener);
	}
}
