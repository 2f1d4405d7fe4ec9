/*
 * Response callback for an install request. It captures the manager, connection id, task and app
 * info, and on a result posts a CallbackResultTask so the outcome is applied on the manager's
 * handler thread.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class CommandResultCallback implements ResponseCallback {
    final int connectId;
    final AppInfo appInfo;
    final AppTask task;
    final DownloadTaskManager manager;

    /**
     * connectId holds the connection id that is checked when the result runs.
     */
    CommandResultCallback(DownloadTaskManager taskManager, int connectId, AppTask appTask, AppInfo info) {
        manager = taskManager;
        this.connectId = connectId;
        task = appTask;
        appInfo = info;
    }

    @Override
    public void onResult(int resultCode, Object data) {
        manager.handler.post(new CallbackResultTask(this, resultCode, data));
    }

}
