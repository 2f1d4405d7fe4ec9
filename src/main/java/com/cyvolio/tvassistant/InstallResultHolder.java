/*
 * Mutable flag box that lets ConnectStateCheckCallback report back to checkDeviceConnected.
 */
package com.cyvolio.tvassistant;

class InstallResultHolder {
	final AppInstallPresenter owner;
	
	boolean connected;

	InstallResultHolder(AppInstallPresenter owner) {
		this.owner = owner;
		this.connected = false;
	}

}
