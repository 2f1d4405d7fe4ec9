/*
 * Reposts a result through the owner's messageHandler as a ResultRunnable, which hands it to
 * handleAppPopupCallback.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class ResultPoster implements ResponseCallback {
    final AppManagerController owner;
    
    ResultPoster(AppManagerController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int what, Object result) {
    	owner.messageHandler.post(new ResultRunnable(this, what, result));
    }
}
