/*
 * Stops the list's load-more indicator in a later handler pass rather than inside the load-more
 * callback.
 */
package com.cyvolio.tvassistant;

class StopLoadRunnable implements Runnable {
	final ListLoadListener listener;

	StopLoadRunnable(ListLoadListener host) {
		listener = host;
	}

	@Override
	public void run() {
		listener.owner.listView.stopLoadMore();
	}
}
