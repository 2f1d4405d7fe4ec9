/*
 * Jump target of a push message, read from its jump object.
 */
package com.cyvolio.tvassistant.protocol;

public class PushJump {
	public String type;
	public String fkValue;
	public String page;
}
