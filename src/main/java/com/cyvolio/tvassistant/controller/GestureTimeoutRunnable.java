/*
 * Sends "stop" through the gesture activity's sender only when no key is repeating and at least
 * 1000 ms have passed since the last gesture stamp.
 */
package com.cyvolio.tvassistant.controller;

class GestureTimeoutRunnable implements Runnable {
	final GestureControleActivity activity;

	GestureTimeoutRunnable(GestureControleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.pendingCommand.sending
				&& System.currentTimeMillis() - activity.lastGestureTime >= 1000) {
			if (activity.sender != null) {
				activity.sender.sendKey("stop");
			}
		}
	}
}
