/*
 * Carries a type string and an XLRemoteDevice in public fields set by the constructor; one type
 * constant is defined.
 */
package com.cyvolio.tvassistant.event;

import com.cyvolio.common.remotecontrol.XLRemoteDevice;

public class OnStartDownloadEvent {
	public static final String STARTDOWNLOAD_EVENT_TYPE_SEARCH_DETAIL = "search_detail";
	public String type = "";
	public XLRemoteDevice device = null;

	public OnStartDownloadEvent(String type, XLRemoteDevice device) {
	 
		this.type = type;
		this.device = device;
	 
	}
}
