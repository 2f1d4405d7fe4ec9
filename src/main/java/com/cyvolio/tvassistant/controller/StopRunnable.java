package com.cyvolio.tvassistant.controller;

/**
 * Tells the box to stop once the pad has been released for a second without repeating.
 */
class StopRunnable implements Runnable {
	final MultiNavigationButton button;

	StopRunnable(MultiNavigationButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		if (!button.keyRunnable.repeating
				&& System.currentTimeMillis() - button.lastPressTime >= 1000) {
			ControllerManager manager = button.activity.getControllerManager();
			if (manager != null) {
				manager.sendKey("stop");
			}
		}
	}
}
