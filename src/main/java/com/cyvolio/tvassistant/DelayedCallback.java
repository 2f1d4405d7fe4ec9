/*
 * Defers a result by 2000 ms through the owner's messageHandler before handleInstallCallback sees
 * it; other posts may run in between.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class DelayedCallback implements ResponseCallback {
    final AppManagerController owner;
    
    DelayedCallback(AppManagerController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int what, Object result) {
    	owner.messageHandler.postDelayed(new DelayedRunnable(this, what, result), 2000L);
    }
}
