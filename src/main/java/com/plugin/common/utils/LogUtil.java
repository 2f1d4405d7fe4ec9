package com.plugin.common.utils;

import android.content.Context;
import android.util.Log;

/**
 * The app's log. Lines without a tag of their own go under the tag set by init, the package name.
 */
public class LogUtil {

	private static String defaultTag = "TvAssistant";

	public static void init(Context context) {
		defaultTag = context.getPackageName();
	}

	public static void log(String msg) {
		Log.d(defaultTag, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void d(String msg) {
		log(msg);
	}

	public static void d(String tag, String msg) {
		log(tag, msg);
	}

	public static void debug(String msg) {
		log(msg);
	}

	public static void logWithTag(String tag, String msg) {
		log(tag, msg);
	}

	public static void info(String msg) {
		Log.i(defaultTag, msg);
	}
}
