package com.cyvolio.tvassistant.controller;

class GestureTimeoutRunnable implements Runnable {
	final GestureControleActivity activity;

	GestureTimeoutRunnable(GestureControleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Sends stop only when no key runnable is active and at least 1000 ms have passed since
		// the last key.
		if (!activity.keyRunnable.sending
				&& System.currentTimeMillis() - activity.lastKeyTime >= 1000) {
			if (activity.controllerManager != null) {
				activity.controllerManager.sendKey("stop");
			}
		}
	}
}
