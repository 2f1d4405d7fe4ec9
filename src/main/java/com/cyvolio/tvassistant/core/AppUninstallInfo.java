package com.cyvolio.tvassistant.core;

/**
 * Parsed result of a pm install or uninstall: code 0 for success, -1 for failure, and the pm error
 * code (e.g. INSTALL_FAILED_INVALID_APK) when the output named one.
 */
public class AppUninstallInfo
{
	public int code;
	public String errorCode;
}
