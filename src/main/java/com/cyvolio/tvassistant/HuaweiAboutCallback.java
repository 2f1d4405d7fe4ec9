/*
 * Passes a request's error code and response to the about activity's handler, wrapped in an
 * UpgradeCheckTask for that handler's thread.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class HuaweiAboutCallback implements ResponseCallback {
	final HuaweiAboutActivity activity;

	HuaweiAboutCallback(HuaweiAboutActivity host) {
		activity = host;
	}

	@Override
	public void onResult(int error, Object response) {
		activity.handler.post(new UpgradeCheckTask(this, error, response));
	}
}
