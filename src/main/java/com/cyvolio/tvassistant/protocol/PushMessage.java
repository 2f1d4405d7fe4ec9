package com.cyvolio.tvassistant.protocol;

/**
 * One cloud message as pushMessage answers it. With hasMessage 0 there is no message, and id holds
 * the last id the cloud knows.
 */
public class PushMessage {
	public int hasMessage;
	public String id;
	public String title;
	public String icon;
	public String content;
	public String pushTime;
	/** Seconds until the next query. */
	public int intervalTime;
	public PushJump jump;
}
