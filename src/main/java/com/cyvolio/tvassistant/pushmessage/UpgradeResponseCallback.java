/*
 * Receives the upgrade reply from RequestDispatcher and posts it to the controller's handler,
 * which runs handleUpgradeResponse on the handler's thread.
 */
package com.cyvolio.tvassistant.pushmessage;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class UpgradeResponseCallback implements ResponseCallback{
    
    PushUpgradeController controller;

    UpgradeResponseCallback(PushUpgradeController controller) {
        this.controller = controller;
    }
    
    @Override
    public void onResult(int resultCode, Object data) {
        controller.handler.post(new UpgradeResponseRunnable(this, resultCode, data));
    }
}
