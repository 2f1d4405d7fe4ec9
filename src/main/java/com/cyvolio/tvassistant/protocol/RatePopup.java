/*
 * Rate section of a popup reply, holding its run value and text.
 */
package com.cyvolio.tvassistant.protocol;

public class RatePopup {

	public int run;
	public String text;
}
