/*
 * Response callback for the version-code query. It hands each result to the controller's
 * messageHandler, so onQueryVersionCallback runs on that handler's thread through MainThreadTask.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class MainThreadCallback implements ResponseCallback
{
    final AppManagerController controller;

    MainThreadCallback(AppManagerController manager)
    {
        this.controller = manager;
    }

    @Override
    public void onResult(int error, Object data)
    {
        // ensure in the main thread
        MainThreadTask task = new MainThreadTask(this, error, data);
        controller.messageHandler.post(task);
    }
}
