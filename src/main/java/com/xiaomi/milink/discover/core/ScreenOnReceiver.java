/*
 * On screen-on, restarts the periodic network check, which starts or resets JmDNS when needed;
 * other actions are logged and ignored.
 */
package com.xiaomi.milink.discover.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ScreenOnReceiver extends BroadcastReceiver {
  final DiscoverManager2 manager;

  ScreenOnReceiver(DiscoverManager2 manager) {
    super();
    this.manager = manager;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Log.i(DiscoverManager2.TAG, "Receive screen on broadcast");
    if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
      Log.i(DiscoverManager2.TAG,
        "SCREEN ON, schedule the network check");
      // Any running check timer is cancelled first, so repeated screen-on events never stack
      // timers; the first check fires after 20 s.
      this.manager.scheduleNetworkCheck();
    } else
      Log.w(DiscoverManager2.TAG,
        "State is not ACTION_SCREEN_ON, ignore!");
  }
}
