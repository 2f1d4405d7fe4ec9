/*
 * Timer task that runs the manager's network check on the Timer's own thread at each scheduled
 * tick.
 */
package com.xiaomi.milink.discover.core;

import java.util.TimerTask;

class CheckTimerTask extends TimerTask {
  final DiscoverManager2 manager;

  CheckTimerTask(DiscoverManager2 manager) {
    super();
    this.manager = manager;
  }

  @Override
  public void run() {
    this.manager.checkNetwork();
  }
}
