/*
 * Receives the push-setting reply and processes it on a fresh thread each time, through
 * PushSettingRunnable calling PushWiFiLogic.handlePushSettingResponse.
 */
package com.cyvolio.tvassistant.pushmessage;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class PushSettingCallback implements ResponseCallback{

    PushWiFiLogic controller;
    PushSettingCallback(PushWiFiLogic controller) {
        this.controller = controller;
    }
    
    @Override
    public void onResult(int resultCode, Object data) {
        new Thread(new PushSettingRunnable(this, resultCode, data)).start();
    }
    
}
