package com.cyvolio.tvassistant.common.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Called by WifiReceiver for each WifiManager.WIFI_STATE_CHANGED_ACTION broadcast, with the raw
 * intent.
 */
public interface WifiStateListener {
	public void onWifiStateChanged(Context context, Intent intent);
}
