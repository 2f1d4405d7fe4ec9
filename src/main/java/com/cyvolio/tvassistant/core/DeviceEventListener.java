package com.cyvolio.tvassistant.core;

/**
 * Hears the connect flow of DeviceConnectManager, on the main thread: an attempt starting, its
 * result, and the device being lost.
 */
public interface DeviceEventListener {

	/**
	 * A connect attempt to the device has started; connectId numbers the attempt.
	 */
	public void onConnecting(int connectId, Device device);

	/**
	 * The attempt ended: result 0 connected, -1 failed.
	 */
	public void onConnected(int result, int connectId, Device device);

	/**
	 * The device was disconnected for the given reason (1 by the user, 2 lost, 3 Wi-Fi gone, 4
	 * install failed, 5 MiLink link failed).
	 */
	public void onDisconnected(Device device, int reason);
}
