/*
 * Pairs a server return code with the parsed client update details.
 */
package com.cyvolio.tvassistant.protocol;

public class InfoResponse {

	public int returnCode;
	public AppUpdateInfo info;
}
