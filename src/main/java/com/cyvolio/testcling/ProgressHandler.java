/*
 * Handles message 1 from BrowseCallback by removing any further queued message 1 from the
 * activity's handler, so repeated sends collapse into one; other message codes are ignored.
 */
package com.cyvolio.testcling;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final ShowDirActivity activity;

    ProgressHandler(ShowDirActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if (this.activity.handler.hasMessages(1)) {
                    this.activity.handler.removeMessages(1);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
