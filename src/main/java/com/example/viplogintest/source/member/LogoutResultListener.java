/*
 * Receives logout results. LoginHandler passes true for both logout codes.
 */
package com.example.viplogintest.source.member;

public interface LogoutResultListener {
	public void onLogoutResult(boolean enabled);
}
