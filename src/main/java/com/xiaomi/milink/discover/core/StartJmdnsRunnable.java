/*
 * Handler job that creates and starts the JmDNS thread, or resets it if one exists, through
 * startJmdnsSync, logging around the call.
 */
package com.xiaomi.milink.discover.core;

import android.util.Log;

class StartJmdnsRunnable implements Runnable {
  final DiscoverManager2 manager;

  StartJmdnsRunnable(DiscoverManager2 manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    Log.i(DiscoverManager2.TAG, "Start JmDNS service");
    this.manager.startJmdnsSync();
    Log.i(DiscoverManager2.TAG, "Start JmDNS service done");
  }
}
