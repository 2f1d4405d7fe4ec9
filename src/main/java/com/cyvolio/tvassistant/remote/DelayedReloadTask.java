/*
 * Runnable that RemoteRefreshCallback posts with a delay; when run, it makes that callback's panel
 * reload its tasks.
 */
package com.cyvolio.tvassistant.remote;

class DelayedReloadTask implements Runnable {
    final RemoteRefreshCallback refreshCallback;

    DelayedReloadTask(RemoteRefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    @Override
    public void run() {
        refreshCallback.taskActivity.reloadTasks();
    }
}
