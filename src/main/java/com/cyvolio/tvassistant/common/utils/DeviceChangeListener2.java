/*
 * Callback that WifiReceiver calls with each NETWORK_STATE_CHANGED_ACTION broadcast it receives.
 */
package com.cyvolio.tvassistant.common.utils;

import android.content.Context;
import android.content.Intent;

public interface DeviceChangeListener2 {
	 public void onSupplicantStateChanged(Context context, Intent intent);
}
