package com.cyvolio.tvassistant.core;

/**
 * Answers DeviceConnectManager.queryConnectState with the id of the last connect attempt and the
 * device it was for (null before any).
 */
public interface DeviceConnectStateListener {

	public void getConnectState(int connectId, Device device);
}
