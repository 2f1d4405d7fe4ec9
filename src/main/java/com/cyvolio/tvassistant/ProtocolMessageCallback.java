/*
 * Handles the result of an app-details request. It hides the loading indicator, then hands the
 * error code and response to AppDetailsResultRunnable on the controller's message handler, or
 * shows the load error directly when that handler is null.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;
import com.cyvolio.tvassistant.ui.LoadingManager;

class ProtocolMessageCallback implements ResponseCallback {

    final boolean refresh;

    final AppDetailsController controller;

    ProtocolMessageCallback(AppDetailsController appDetailsController, boolean refresh) {
        this.controller = appDetailsController;
        this.refresh = refresh;
    }

    @Override
    public void onResult(int errorCode, Object response) {
        LoadingManager.dismissLoading();
        // Posting moves result handling onto the handler's thread; without a handler the response
        // is not used and only the error view is shown.
        if (this.controller.messageHandler != null) {
            this.controller.messageHandler.post(new AppDetailsResultRunnable(this, errorCode, response));
        } else {
            this.controller.showLoadError();
        }
    }
}
