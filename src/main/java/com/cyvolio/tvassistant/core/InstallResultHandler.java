/*
 * Applies an HTTP uninstall reply on the manager's handler, ignoring it when the connection has
 * changed since the request.
 */
package com.cyvolio.tvassistant.core;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.core.httpdprotocol.UninstallResponse;

class InstallResultHandler implements Runnable {

	final InstallResponseCallback owner;
	final int code;
	final Object response;

	InstallResultHandler(InstallResponseCallback owner, int code, Object response) {
		this.owner = owner;
		this.code = code;
		this.response = response;
	}

	@Override
	public void run() {
		if (owner.owner.isConnectedTo(owner.connectId)) {
			// Any error code, a missing or wrong-typed response, or a nonzero result counts as
			// failure and reports -1.
			if (code != 0 || response == null || !(response instanceof UninstallResponse) || ((UninstallResponse) response).result != 0) {
				LogUtil.log("[[TVS卸载失败]]");
				owner.app.selected = false;
				for (AppManagerListener l : owner.owner.listeners) {
					l.onAppOperationResult(-1, owner.app, null);
				}
			} else if (!owner.owner.device.isInstallSupported() && !DeviceConnectManager.getInstance().isAdbConnected()) {
				owner.app.pinned = true;
				for (AppManagerListener l : owner.owner.listeners) {
					l.onInstallProgress(owner.app);
				}
			}
		}
	}
}
