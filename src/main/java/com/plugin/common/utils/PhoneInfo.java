package com.plugin.common.utils;

import android.content.Context;

public class PhoneInfo {

	public static String getDeviceId(Context context) {
		return DeviceUtils.getImei(context);
	}
}
