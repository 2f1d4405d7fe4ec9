/*
 * Told the device address when an ADB link comes up or goes down; MessageReader calls these on
 * CNXN and on a read failure.
 */
package com.cyvolio.tvassistant.core.adb.protocol;

/**
 * ADB连接状态回调接口。
 *
 */
public interface AdbConnectionListener {

	void onConnected(String address);

	void onDisconnected(String address);
}
