/*
 * Runnable that calls the main activity's refresh when a handler or thread runs it.
 */
package com.cyvolio.tvassistant;

class MainRefreshTask implements Runnable {

    final MainActivity activity;

    MainRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
