/*
 * Callbacks made on the reader thread: onStart on OKAY, onData for each WRTE payload, and onFinish
 * on CLSE, where bytes is null for start and finish.
 */
package com.cyvolio.tvassistant.core.adb.protocol;

/**
 * ADB流监听接口。
 *
 */
public interface StreamListener {

	void onStart(AdbStream stream, byte[] bytes);

	void onFinish(AdbStream stream, byte[] bytes);

	void onData(AdbStream stream, byte[] bytes);
}
