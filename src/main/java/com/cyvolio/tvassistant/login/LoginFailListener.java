/*
 * Callback for a failed login, carrying the failure message.
 */
package com.cyvolio.tvassistant.login;

public interface LoginFailListener {
	void onLoginFailed(String message);
}
