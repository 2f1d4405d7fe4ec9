/*
 * Delayed task posted by HomeFragment; it opens the main screen through that fragment.
 */
package com.cyvolio.tvassistant.loading;

class StartMainRunnable implements Runnable {

	final HomeFragment fragment;

	StartMainRunnable(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.startMainActivity();
	}
}
