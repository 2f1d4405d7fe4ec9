package com.plugin.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cyvolio.tvassistant.protocol.AppConfig;

public class PhoneInfo {

	/**
	 * The phone's IMEI, or the app's default one where the phone does not give it.
	 */
	public static String getDeviceId(Context context) {
		String imei = DeviceUtils.getImei(context);
		return TextUtils.isEmpty(imei) ? AppConfig.DEFAULT_IMEI : imei;
	}
}
