/*
 * Reposts a result through the owner's messageHandler as a StatusRunnable, keeping both the code
 * and the result.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class StatusCallback implements ResponseCallback {
    final AppManagerController owner;
    
    StatusCallback(AppManagerController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int what, Object result) {
    	owner.messageHandler.post(new StatusRunnable(this, what, result));
    }
}
