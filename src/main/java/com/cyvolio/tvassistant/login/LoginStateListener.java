/*
 * Callback for logout state; UserInfoCallback calls it with true after a logout.
 */
package com.cyvolio.tvassistant.login;

public interface LoginStateListener {
	void onLogoutStateChanged(boolean isLogout);
}
