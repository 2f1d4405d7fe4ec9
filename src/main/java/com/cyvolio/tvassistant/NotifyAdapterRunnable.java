/*
 * Redraws the home list when run on the UI thread, doing nothing after release has set the adapter
 * to null.
 */
package com.cyvolio.tvassistant;

class NotifyAdapterRunnable implements Runnable {
	final HomeViewController owner;

	NotifyAdapterRunnable(HomeViewController host) {
		owner = host;
	}

	@Override
	public void run() {
		if (owner.adapter != null) {
			owner.adapter.notifyDataSetChanged();
		}
	}
}
