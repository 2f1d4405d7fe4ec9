/*
 * Runnable that calls StatEvents.flushStats with the main activity, so it can be posted to a
 * handler.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.stat.StatEvents;

class StatReportTask implements Runnable {

    final MainActivity activity;

    StatReportTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StatEvents.flushStats(activity);
    }
}
