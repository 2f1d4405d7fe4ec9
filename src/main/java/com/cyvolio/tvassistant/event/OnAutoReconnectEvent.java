/*
 * Holds one public int status from the constructor; constants name values 1 and 2.
 */
package com.cyvolio.tvassistant.event;

public class OnAutoReconnectEvent {
	public static final int AUTO_CONNECT_SUCCESS = 1;
	public static final int AUTO_CONNECT_FAIL = 2;
	public int status = 0;
	public OnAutoReconnectEvent(int status) {
		this.status = status;
	}
}
