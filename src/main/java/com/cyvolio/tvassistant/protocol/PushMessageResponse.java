/*
 * Return code plus the push message parsed from a successful reply.
 */
package com.cyvolio.tvassistant.protocol;

public class PushMessageResponse {
	public int returnCode;
	public PushMessage message;

}
