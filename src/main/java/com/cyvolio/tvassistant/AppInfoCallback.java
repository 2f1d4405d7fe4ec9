/*
 * Passes a response result to the owner's messageHandler, paired with the SimpleAppInfo given at
 * construction, so handleShareCallback runs later through that handler instead of inside onResult.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.GetAppListResponse.SimpleAppInfo;
import com.cyvolio.tvassistant.protocol.ResponseCallback;

class AppInfoCallback implements ResponseCallback {
    final AppManagerController owner;
    final SimpleAppInfo info;
    
    AppInfoCallback(AppManagerController owner, SimpleAppInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onResult(int what, Object result) {
    	owner.messageHandler.post(new AppInfoRunnable(this, what, result));
    }
}
