/*
 * Carries one upgrade reply into PushUpgradeController.handleUpgradeResponse on the handler's
 * Looper thread, passing the result code and data unchanged.
 */
package com.cyvolio.tvassistant.pushmessage;

class UpgradeResponseRunnable implements Runnable{
    
    private int resultCode;
    private Object data;
    
    private UpgradeResponseCallback callback;

    UpgradeResponseRunnable(UpgradeResponseCallback callback, int resultCode, Object data) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.data = data;
    }
    
    @Override
    public void run() {
        callback.controller.handleUpgradeResponse(resultCode, data);
    }

}
