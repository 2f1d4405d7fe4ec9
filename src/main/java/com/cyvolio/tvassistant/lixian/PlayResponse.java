/*
 * Result that PlayUrlRequest parses from the JSON status and msg fields.
 */
package com.cyvolio.tvassistant.lixian;

public class PlayResponse {
	public int status;
	public String message;
}
