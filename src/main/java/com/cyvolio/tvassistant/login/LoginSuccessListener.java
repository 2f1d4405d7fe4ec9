/*
 * Callback for a completed login, receiving the logged-in user's info.
 */
package com.cyvolio.tvassistant.login;

public interface LoginSuccessListener {
	void onLoginSuccess(LoginManager.UserInfo userInfo);
}
