/*
 * Result of PushSetRequest; it is returned only with rtnCode 0, and pushSetInfo is then always
 * set.
 */
package com.cyvolio.tvassistant.protocol;

public class PushSetResponse {
	public int returnCode;
	public PushSetInfo pushSetInfo;
}
