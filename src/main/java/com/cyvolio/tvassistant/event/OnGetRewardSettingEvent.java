/*
 * Wraps one int event code, set by the constructor and read through getEventCode.
 */
package com.cyvolio.tvassistant.event;

public class OnGetRewardSettingEvent {
	private int eventCode = 0;
	
	public OnGetRewardSettingEvent(int eventCode) {
		this.eventCode = eventCode;
	}

	public int getEventCode() {
		return eventCode;
	}
}
