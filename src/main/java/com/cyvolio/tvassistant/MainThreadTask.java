/*
 * Runnable posted by MainThreadCallback. It holds one error code and payload and passes them to
 * the controller's onQueryVersionCallback when the handler runs it.
 */
package com.cyvolio.tvassistant;

class MainThreadTask implements Runnable
{
    final MainThreadCallback callback;
    final int error;
    final Object data;

    MainThreadTask(MainThreadCallback callback, int error, Object data)
    {
        this.callback = callback;
        this.error = error;
        this.data = data;
    }

    @Override
    public void run()
    {
        callback.controller.onQueryVersionCallback(error, data);
    }
}
