package com.cyvolio.tvassistant.event;

/**
 * Posted when the phone app's upgrade download ends: 1 downloaded, 2 failed, 3 file not found.
 */
public class AppUpgradeEvent {
	public final int result;

	public AppUpgradeEvent(int result) {
		this.result = result;
	}
}
