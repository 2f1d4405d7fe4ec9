package com.cyvolio.downloadprovider.util;

public class VersionUtil {

	/**
	 * True once the given number of days have passed since the app was first opened, as the
	 * upgrade check reads the days that the cloud sets.
	 */
	public static boolean matches(long firstOpenTime, int days) {
		return DateUtil.isDaysPassed(firstOpenTime, days);
	}
}
