/*
 * Receives the network result for one home app list page and posts it to the controller's handler,
 * so the list is updated on that handler's thread.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class AppListCallback3 implements ResponseCallback {
	final HomeViewController owner;

	AppListCallback3(HomeViewController host) {
		owner = host;
	}

	@Override
	public void onResult(int error, Object result) {
		owner.handler.post(new AppListResultRunnable3(this, error, result));
	}
}
