/*
 * Callback for when a login begins; it takes no arguments.
 */
package com.cyvolio.tvassistant.login;

public interface LoginStartListener {
	void onLoginStarted();
}
