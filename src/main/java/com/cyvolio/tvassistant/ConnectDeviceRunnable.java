/*
 * Reconnects a given device when run, by calling connectTo with both flags true.
 * RetryConnectClickListener passes it to disconnectDevice along with the device being dropped.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;

class ConnectDeviceRunnable implements Runnable {

	final RetryConnectClickListener listener;
	final Device device;

	ConnectDeviceRunnable(RetryConnectClickListener listener, Device currentDevice) {
		this.listener = listener;
		this.device = currentDevice;
	}

	@Override
	public void run() {
		DeviceConnectManager.getInstance().connectTo(device, true, true);
	}
}
