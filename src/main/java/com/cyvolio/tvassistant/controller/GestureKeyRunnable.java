package com.cyvolio.tvassistant.controller;

class GestureKeyRunnable implements Runnable {
	final GestureControleActivity activity;
	GestureKeyRunnable(GestureControleActivity activity) {
		this.activity = activity;
		sending = false;
	}
	public String keyToSend;
	public boolean sending;

	@Override
	public void run() {
		// Marks sending and stamps lastKeyTime so the timeout runnable holds off its stop.
		sending = true;
		activity.lastKeyTime = System.currentTimeMillis();
		if (activity.controllerManager != null) {
			activity.controllerManager.sendKey(keyToSend);
		}
		// Reposts itself with zero delay, so it repeats until removed from the handler. sending is
		// never cleared here.
		activity.handler.postDelayed(activity.keyRunnable, 0);
	}
}
