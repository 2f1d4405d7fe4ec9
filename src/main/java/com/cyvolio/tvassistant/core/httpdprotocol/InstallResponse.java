package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * returnCode 0 means installed.
 */
public class InstallResponse {
	public int returnCode;
}
