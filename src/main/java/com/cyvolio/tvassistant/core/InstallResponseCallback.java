/*
 * Carries an HTTP uninstall reply, with the connect id and app captured at request time, to the
 * manager's handler, where InstallResultHandler applies it.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class InstallResponseCallback implements ResponseCallback {

	final BoxAppManager owner;
	final int connectId;
	final AppInfo app;

	InstallResponseCallback(BoxAppManager box, int connectId, AppInfo app) {
		this.owner = box;
		this.connectId = connectId;
		this.app = app;
	}

	@Override
	public void onResult(int errorCode, Object ret) {
		owner.handler.post(new InstallResultHandler(this, errorCode, ret));
	}
}
