/*
 * Carries one push-setting reply to PushWiFiLogic.handlePushSettingResponse on the thread started
 * by PushSettingCallback.
 */
package com.cyvolio.tvassistant.pushmessage;

import com.cyvolio.tvassistant.protocol.PushSetResponse;

class PushSettingRunnable implements Runnable{
    
    private int resultCode; 
    private Object data;
    
    private PushSettingCallback callback;
    
    PushSettingRunnable(PushSettingCallback callback, int resultCode, Object data) {
        this.callback = callback;
        this.resultCode = resultCode;
        this.data = data;
    }
    
    @Override
    public void run() {
        // A reply that is not a PushSetResponse throws ClassCastException here; null passes
        // through.
        callback.controller.handlePushSettingResponse(resultCode, (PushSetResponse) data);
    }
    
}
