/*
 * Body of the manager's worker thread: it prepares a looper, binds the manager's handler to it,
 * queues the JmDNS start, then loops until quit.
 */
package com.xiaomi.milink.discover.core;

import android.os.Handler;
import android.os.Looper;

class ServiceThreadRunnable implements Runnable {
  final DiscoverManager2 manager;

  ServiceThreadRunnable(DiscoverManager2 manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    Looper.prepare();
    this.manager.handler = new Handler();
    this.manager.startJmdns();
    Looper.loop();
  }
}
