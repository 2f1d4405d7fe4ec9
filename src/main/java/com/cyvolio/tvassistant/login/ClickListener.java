/*
 * Shared click handler for the login screen: the signup and forgot-password views open the help
 * page with a web address and a localized title.
 */
package com.cyvolio.tvassistant.login;

import android.view.View;

import com.cyvolio.tvassistant.HelpActivity;
import com.cyvolio.tvassistant.R;

/**
 * 注册、忘记密码打开网页；点输入框时恢复提示
 */
class ClickListener implements View.OnClickListener {
	final LoginActivity activity;

	ClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.signup:
			HelpActivity.start(activity, "http://i.member.example/register", activity.getString(R.string.login_signup));
			break;
		case R.id.forget_pwd:
			HelpActivity.start(activity, "http://i.member.example/findpwd", activity.getString(R.string.login_forget_pwd));
			break;
		// Any other view this listener is set on, such as the input fields, only refreshes the
		// hints.
		default:
			activity.refreshHints();
			break;
		}
	}
}
