/*
 * UI-thread task that BrowseCallback posts for the OK and LOADING statuses.
 */
package com.cyvolio.testcling;

class LoadingStatusTask implements Runnable {
    final BrowseCallback callback;

    LoadingStatusTask(final BrowseCallback callback) {
        this.callback = callback;
    }

    public void run() {
    }
}
