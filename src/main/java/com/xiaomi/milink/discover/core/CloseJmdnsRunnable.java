/*
 * Handler job that stops the JmDNS thread synchronously on the manager's looper thread, with a log
 * before and after the blocking close.
 */
package com.xiaomi.milink.discover.core;

import android.util.Log;

class CloseJmdnsRunnable implements Runnable {
  final DiscoverManager2 manager;

  CloseJmdnsRunnable(DiscoverManager2 manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    Log.i(DiscoverManager2.TAG, "Close JmDNS service");
    this.manager.closeJmdnsSync();
    Log.i(DiscoverManager2.TAG, "Close JmDNS service done");
  }
}
