/*
 * Reposts a list result through the owner's messageHandler as an AppListResultRunnable2, which
 * passes it to onRecommendCallback.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class AppListPoster implements ResponseCallback {
    final AppManagerController owner;
    
    AppListPoster(AppManagerController owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int what, Object result) {
    	owner.messageHandler.post(new AppListResultRunnable2(this, what, result));
    }
}
