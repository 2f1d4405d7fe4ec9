/*
 * Callback that WifiReceiver calls with each CONNECTIVITY_ACTION broadcast it receives.
 */
package com.cyvolio.tvassistant.common.utils;

import android.content.Context;
import android.content.Intent;

public interface DataChangeListener {
	public void onConnectivityChanged(Context context, Intent intent);
}
