/*
 * Share section of a popup reply: install, interval and text values.
 */
package com.cyvolio.tvassistant.protocol;

public class SharePopup {

	public int install;
	public int interval;
	public String text;
}
