package com.cyvolio.downloadprovider.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VersionUtil {

	/**
	 * True when the app was first opened before the day that the code names as yyyyMMdd, so the
	 * user runs a version older than the one the code points at.
	 */
	public static boolean matches(long firstOpenTime, int code) {
		String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(firstOpenTime));
		return Integer.parseInt(day) < code;
	}
}
