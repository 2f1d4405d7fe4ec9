package com.cyvolio.downloadprovider.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * The time now as the lists show it on refresh, "yyyy-MM-dd HH:mm:ss".
	 */
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
	}

	public static String currentTimeString() {
		return getCurrentTime();
	}

	/**
	 * True once the given number of whole days have gone by since the time given in milliseconds.
	 */
	public static boolean isDaysPassed(long since, int days) {
		return System.currentTimeMillis() - since >= days * DAY_MILLIS;
	}
}
