package com.plugin.common.utils;

import android.content.Context;

public class PackageUtil {

	/**
	 * The app's own folder under the storage root, named after its package.
	 */
	public static String getAppDirName(Context context) {
		return context.getPackageName();
	}
}
