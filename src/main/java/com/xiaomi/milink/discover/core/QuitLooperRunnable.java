/*
 * Quits the manager's looper so Looper.loop in its worker thread returns and that thread ends.
 */
package com.xiaomi.milink.discover.core;

class QuitLooperRunnable implements Runnable {
  final DiscoverManager2 manager;

  QuitLooperRunnable(DiscoverManager2 manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    this.manager.handler.getLooper().quit();
  }
}
