package com.cyvolio.tvassistant.common.utils;

import android.content.Context;

import com.cyvolio.downloadprovider.androidutil.NetworkUtil;

/**
 * Whether the phone has a network: isConnected and isNetworkConnected say it has one, check and
 * isUnavailable say it has none.
 */
public class NetworkStateChecker {

	public static boolean isConnected(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected(Context context) {
		return isConnected(context);
	}

	public static boolean isUnavailable(Context context) {
		return !isConnected(context);
	}

	public static boolean check(Context context) {
		return isUnavailable(context);
	}
}
