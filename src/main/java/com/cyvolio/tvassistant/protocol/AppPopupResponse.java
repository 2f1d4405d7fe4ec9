/*
 * Popup sections from one reply; each is null when the reply omitted it.
 */
package com.cyvolio.tvassistant.protocol;

public class AppPopupResponse {

	public NecessaryPopup necessary;
	public SharePopup share;
	public RatePopup rate;
}
