/*
 * Handler job that starts or resets JmDNS through resetJmdnsSync on the looper thread, logging
 * around the blocking call.
 */
package com.xiaomi.milink.discover.core;

import android.util.Log;

class ResetJmdnsRunnable implements Runnable {
  final DiscoverManager2 manager;

  ResetJmdnsRunnable(DiscoverManager2 manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    Log.i(DiscoverManager2.TAG, "Reset JmDNS service");
    this.manager.resetJmdnsSync();
    Log.i(DiscoverManager2.TAG, "Reset JmDNS service done");
  }
}
