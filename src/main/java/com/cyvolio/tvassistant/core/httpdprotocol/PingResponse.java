/*
 * Filled by PingRequest; title and deviceId are null when the box omits them.
 */
package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * 1 means supported.
 */
public class PingResponse {
	public int controllerSupport;
	public int installSupport;
	public String title;
	public String deviceId;
}
