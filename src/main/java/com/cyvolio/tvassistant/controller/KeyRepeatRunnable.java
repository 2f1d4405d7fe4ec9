package com.cyvolio.tvassistant.controller;

/**
 * Repeats the held direction key of the pad every 300 ms until the pad removes it.
 */
class KeyRepeatRunnable implements Runnable {
	final MultiNavigationButton button;
	String keyCode;
	boolean repeating = false;

	KeyRepeatRunnable(MultiNavigationButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		repeating = true;
		ControllerManager manager = button.activity.getControllerManager();
		if (manager != null) {
			manager.sendKey(keyCode);
		}
		button.handler.postDelayed(this, 300);
	}
}
