/*
 * Posted when an uninstall command fails. It clears the app's selected mark and reports -1 with
 * the parsed result to each listener.
 */
package com.cyvolio.tvassistant.core;

class FailureNotifier implements Runnable {

	final UninstallCommandCallback owner;
	final AppUninstallInfo result;

	FailureNotifier(UninstallCommandCallback owner, AppUninstallInfo result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		owner.app.selected = false;
		for (AppManagerListener l : owner.owner.listeners) {
			l.onAppOperationResult(-1, owner.app, result);
		}
	}

}
