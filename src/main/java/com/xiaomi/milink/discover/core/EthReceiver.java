/*
 * Resets JmDNS when an Ethernet state broadcast reports state 1; any other state, including a
 * missing extra read as -1, is logged and ignored.
 */
package com.xiaomi.milink.discover.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class EthReceiver extends BroadcastReceiver {
  final DiscoverManager2 manager;

  EthReceiver(DiscoverManager2 manager) {
    super();
    this.manager = manager;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.i(DiscoverManager2.TAG, "Receive eth broadcast");
    int state = intent.getIntExtra("eth_state", -1);
    if (1 == state) {
      Log.w(DiscoverManager2.TAG,
        "Eth network connected, reset JmDNS");
      // Posts the reset to the manager's handler, so it runs on the looper thread rather than on
      // the broadcast thread.
      this.manager.resetJmdns();
    } else
      Log.w(DiscoverManager2.TAG,
        "State is not EVENT_INTERFACE_CONFIGURATION_SUCCEEDED, ignore!");
  }
}
