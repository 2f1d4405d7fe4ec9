/*
 * Receives the upgrade request's result and reposts it as an UpgradeResponseRunnable to the
 * checker's handler, so it is handled on the thread that created the checker.
 */
package com.cyvolio.tvassistant.upgrade;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class UpgradeResponseAdapter implements ResponseCallback {

	final UpgradeChecker upgrader;

	UpgradeResponseAdapter(UpgradeChecker upgrader) {
		this.upgrader = upgrader;
	}
	
	@Override
	public void onResult(int status, Object response) {
		upgrader.handler.post(new UpgradeResponseRunnable(this, status, response));
	}
	
}
