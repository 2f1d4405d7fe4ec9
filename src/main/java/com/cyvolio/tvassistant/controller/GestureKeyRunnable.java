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
		// Marks sending and stamps lastGestureTime so the timeout runnable holds off its stop.
		sending = true;
		activity.lastGestureTime = System.currentTimeMillis();
		if (activity.sender != null) {
			activity.sender.sendKey(keyToSend);
		}
		// Reposts itself every 300 ms, as the pad repeats a held key, until removed from the
		// handler. sending is never cleared here.
		activity.handler.postDelayed(activity.pendingCommand, 300);
	}
}
