/*
 * Receives connectivity and Wi-Fi state broadcasts for DLNAService. When Wi-Fi becomes enabled it
 * starts or wakes the device search; the disabled state is only logged.
 */
package com.cyvolio.tvassistant.dmc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.plugin.common.utils.LogUtil;

class WifiStateReceiver extends BroadcastReceiver {

  private final  DLNAService service;
  
  WifiStateReceiver(DLNAService service) {
    this.service = service;
  }

  @Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// A broadcast without EXTRA_WIFI_STATE reads as 0, which matches neither case and is
		// ignored.
		int type = bundle.getInt(WifiManager.EXTRA_WIFI_STATE);
		switch (type) {
		case WifiManager.WIFI_STATE_ENABLED:
			LogUtil.log("DLNAService", "wifi enable");
			// 此处启动线程
			service.startSearch();
			break;
		case WifiManager.WIFI_STATE_DISABLED:
			LogUtil.log("DLNAService", "wifi disabled");
			break;
		}
	}
}
