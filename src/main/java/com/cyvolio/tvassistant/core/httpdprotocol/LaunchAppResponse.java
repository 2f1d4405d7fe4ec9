package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * returnCode 0 means started; -1 means the app is not installed.
 */
public class LaunchAppResponse {
	public int returnCode;
}
