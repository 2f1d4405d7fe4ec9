/*
 * Shows a long toast with the manager's app context. Run it on a thread that has a looper.
 */
package com.cyvolio.tvassistant.core;

import android.widget.Toast;

class ShowToastTask implements Runnable {
	final DeviceConnectManager owner;
	final String message;

	ShowToastTask(DeviceConnectManager man, String msg) {
		this.owner = man;
		this.message = msg;
	}

	@Override
	public void run() {
		Toast.makeText(owner.appContext, message, Toast.LENGTH_LONG)
				.show();
	}
}
