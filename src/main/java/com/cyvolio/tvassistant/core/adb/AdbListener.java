/*
 * Receives scan and command events: onStatus for each host that accepts a connection, onOutput per
 * finished command, onFinished once scanning ends.
 */
package com.cyvolio.tvassistant.core.adb;

public interface AdbListener {

	void onStatus(String info, int port); // 扫描时连上远程设备时调用

	void onOutput(String command, String output, String tag); // 当命令执行完毕并返回输出时调用

	void onScanResult(String ip, String model, String id, String name,
			int port);

	void onFinished(); // 当整个扫描结束时调用

}
