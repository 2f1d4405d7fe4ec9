package com.cyvolio.tvassistant.core.httpdprotocol;

/**
 * returnCode 0 playing, -1 no player on the box, -2 player too old, -3 no path.
 */
public class PlayVideoResponse {
	public int returnCode;
}
