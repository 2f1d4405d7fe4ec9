package com.cyvolio.tvassistant.core;

/**
 * One address that an ADB or XLINK sweep found open, handed to the work thread.
 */
class ScanResultTask implements Runnable {
	final DeviceConnectManager owner;
	final String ip;
	final int scanType;

	ScanResultTask(DeviceConnectManager owner, String ip, int scanType) {
		this.owner = owner;
		this.ip = ip;
		this.scanType = scanType;
	}

	@Override
	public void run() {
		owner.onDeviceFound(ip, scanType);
	}
}
