/*
 * Posted after a successful uninstall command. It clears selected, reports state 0 to each
 * listener, then removes the app from the list.
 */
package com.cyvolio.tvassistant.core;

class SuccessNotifier implements Runnable {

	final UninstallCommandCallback callback;

	SuccessNotifier(UninstallCommandCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.app.selected = false;
		for (AppManagerListener l : callback.owner.listeners) {
			l.onAppOperationResult(0, callback.app, null);
		}
		callback.owner.apps.remove(callback.app);
	}
}
