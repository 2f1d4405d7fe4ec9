/*
 * Reposts only the result code through the owner's messageHandler as a CleanRunnable; the result
 * object is dropped.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class CleanCallback implements ResponseCallback {
    final AppManagerController owner;
    
    CleanCallback(AppManagerController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int what, Object result) {
    	owner.messageHandler.post(new CleanRunnable(this, what));
    }
}
