package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * result 0 means uninstalled.
 */
public class UninstallResponse {
	public int result;
}
