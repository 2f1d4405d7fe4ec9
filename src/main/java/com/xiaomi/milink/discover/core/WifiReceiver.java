/*
 * Resets JmDNS when a Wi-Fi state broadcast carries a connected NetworkInfo; disconnects and
 * broadcasts without the extra are only logged.
 */
package com.xiaomi.milink.discover.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.util.Log;

class WifiReceiver extends BroadcastReceiver {
  final DiscoverManager2 manager;

  WifiReceiver(DiscoverManager2 manager) {
    super();
    this.manager = manager;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.d(DiscoverManager2.TAG, "Receive wifi broadcast");
    NetworkInfo info = (NetworkInfo)intent
      .getParcelableExtra("networkInfo");
    if ((info != null) && (info.isConnected())) {
      Log.w(DiscoverManager2.TAG,
        "Wifi network connected, reset JmDNS");
      this.manager.resetJmdns();
    } else
      Log.w(DiscoverManager2.TAG,
        "No network info in extra data, ignore!");
  }
}
