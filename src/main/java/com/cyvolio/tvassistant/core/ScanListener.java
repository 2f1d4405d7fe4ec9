package com.cyvolio.tvassistant.core;

import java.util.ArrayList;

/**
 * Hears DeviceConnectManager's LAN scan: its start, each change of the device list, and its end.
 */
public interface ScanListener {

	public void onScanStart();

	public void onDevicesChanged(ArrayList<Device> devices);

	public void onScanStopped(int result, ArrayList<Device> devices);
}
