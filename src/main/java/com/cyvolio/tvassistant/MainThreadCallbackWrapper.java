/*
 * Response callback for the memory-info request. Each result is wrapped in a PostResultRunnable
 * and posted to the controller's messageHandler instead of being handled on the delivering thread.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class MainThreadCallbackWrapper implements ResponseCallback
{
    final AppManagerController controller;

    MainThreadCallbackWrapper(AppManagerController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onResult(int error, Object data)
    {
        PostResultRunnable resultRunnable = new PostResultRunnable(this, error, data);
        controller.messageHandler.post(resultRunnable);
    }
}
