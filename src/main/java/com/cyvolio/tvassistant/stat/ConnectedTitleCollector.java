package com.cyvolio.tvassistant.stat;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectStateListener;

/**
 * It perform to collect the device information if current device is connected.
 */
final class ConnectedTitleCollector implements DeviceConnectStateListener {
	final String[] titleHolder;

	ConnectedTitleCollector(String[] titleHolder) {
		this.titleHolder = titleHolder;
	}

	@Override
	public void getConnectState(int id, Device device) {
		// Null or disconnected devices are skipped and the holder keeps its earlier value. A later
		// connected device overwrites an earlier one.
		if (device != null && device.state==Device.ConnectState.CONNECTED) {
			titleHolder[0] = device.title;
		}
	}
}
