/*
 * Asks NetworkUtil whether an active network is connected.
 */
package com.cyvolio.downloadprovider.androidutil;

import android.content.Context;

public class NetworkHelper {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}
}
