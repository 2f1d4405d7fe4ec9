package com.cyvolio.downloadprovider.androidutil;

import android.os.Build;

import com.plugin.common.utils.HashUtil;

public class DeviceUtil {

	/**
	 * A stable id of this phone's build, for the sign-in service.
	 */
	public static String getDeviceId() {
		return HashUtil.hash(Build.FINGERPRINT);
	}
}
