/*
 * Each method returns DateUtil.getCurrentTime, the time now as yyyy-MM-dd HH:mm:ss, under the
 * names its callers use.
 */
package com.cyvolio.downloadprovider.util;

public class TimeUtil {

	public static String getCurrentTime() {
		return DateUtil.getCurrentTime();
	}

	public static String currentTime() {
		return DateUtil.getCurrentTime();
	}

	public static String getRefreshTime() {
		return DateUtil.getCurrentTime();
	}

	public static String getCurrentTimeText() {
		return DateUtil.getCurrentTime();
	}
}
