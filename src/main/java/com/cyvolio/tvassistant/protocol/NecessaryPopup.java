/*
 * Necessary section of a popup reply: an app count, title and content.
 */
package com.cyvolio.tvassistant.protocol;

public class NecessaryPopup {

	public int appNum;
	public String title;
	public String content;
}
