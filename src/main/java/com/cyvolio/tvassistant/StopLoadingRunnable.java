/*
 * Stops the app list's load-more footer when it is posted to the controller's handler.
 */
package com.cyvolio.tvassistant;

class StopLoadingRunnable implements Runnable {
    final AppListLoadMoreListener listener;

    StopLoadingRunnable(AppListLoadMoreListener l) {
        listener = l;
    }

    @Override
    public void run() {
        listener.controller.listView.stopLoadMore();
    }
}
