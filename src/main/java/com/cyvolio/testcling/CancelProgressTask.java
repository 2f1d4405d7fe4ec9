/*
 * Closes the directory screen's progress dialog on the UI thread once a browse reports OK.
 */
package com.cyvolio.testcling;

class CancelProgressTask implements Runnable {
    final BrowseCallback callback;

    CancelProgressTask(final BrowseCallback callback) {
        this.callback = callback;
    }

    public void run() {
        this.callback.activity.progressDialog.cancel();
    }
}
