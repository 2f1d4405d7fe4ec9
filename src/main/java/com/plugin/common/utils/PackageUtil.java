package com.plugin.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * The app's own folder under the storage root, named after its package.
	 */
	public static String getAppDirName(Context context) {
		return context.getPackageName();
	}
}
