/*
 * Stops the result list's load-more animation when run from the fragment's handler.
 */
package com.cyvolio.tvassistant.search;

class StopLoadRunnable implements Runnable {
    final LoadMoreListener listener;

    StopLoadRunnable(LoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.listView.stopLoadMore();
    }
}
