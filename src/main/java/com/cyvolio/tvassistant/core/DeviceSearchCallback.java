package com.cyvolio.tvassistant.core;

import java.util.ArrayList;

/**
 * Answers DeviceConnectManager.queryDevices with the devices known now and whether a scan runs.
 */
public interface DeviceSearchCallback {

	public void onSearchResult(boolean scanning, ArrayList<Device> devices);
}
