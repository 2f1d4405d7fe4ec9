package com.example.viplogintest.source.member;

public interface LogoutListener {
	/**
	 * Called with true for both logout messages, 10002 and 10006.
	 */
	public void onLogoutResult(boolean enabled);
}
