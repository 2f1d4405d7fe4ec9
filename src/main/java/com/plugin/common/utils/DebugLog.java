package com.plugin.common.utils;

/**
 * Debug lines of the socket client; they go to the app's log.
 */
public class DebugLog {

	public static void log(String msg) {
		LogUtil.log(msg);
	}

	public static void log(String tag, String msg) {
		LogUtil.log(tag, msg);
	}
}
