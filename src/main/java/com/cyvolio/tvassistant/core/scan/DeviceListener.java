/*
 * Callback for scan results, handed the full list of devices found so far.
 */
package com.cyvolio.tvassistant.core.scan;

import com.cyvolio.tvassistant.core.Device;

import java.util.List;

public interface DeviceListener {

	/**
	 * 当发现设备时回调
	 * 
	 * @param devices
	 *            所有发现的设备
	 */
	public void onDevicesFound(List<Device> devices);

}
