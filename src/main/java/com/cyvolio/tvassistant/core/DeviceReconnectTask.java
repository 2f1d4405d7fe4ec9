/*
 * Reconnects to the saved device found by the manager, through the DeviceConnectManager singleton
 * rather than the owner.
 */
package com.cyvolio.tvassistant.core;

class DeviceReconnectTask implements Runnable {

	final DeviceConnectManager owner;

	DeviceReconnectTask(DeviceConnectManager man) {
		this.owner = man;
	}

	@Override
	public void run() {
		Device device = owner.findSavedDevice();
		DeviceConnectManager.getInstance().connect(device);
	}

}
