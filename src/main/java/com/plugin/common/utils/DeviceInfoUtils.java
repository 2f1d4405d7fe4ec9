package com.plugin.common.utils;

import android.content.Context;

/**
 * The same facts as DeviceUtils, under the name the API requests use.
 */
public class DeviceInfoUtils {

	public static String getMetaData(Context context, String key) {
		return DeviceUtils.getMetaData(context, key);
	}

	public static String getImei(Context context) {
		return DeviceUtils.getImei(context);
	}

	public static int getVersionCode(Context context) {
		return DeviceUtils.getVersionCode(context);
	}

	public static String getScreenSize(Context context) {
		return DeviceUtils.getScreenSize(context);
	}
}
