/*
 * Reposts a list result through the owner's messageHandler for handleHotAppsCallback. The what,
 * name and label stored here are fixed when the callback is built, and they travel alongside the
 * what reported with the result.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class AppListCallback2 implements ResponseCallback {
    final AppManagerController owner;
    final int what;
    final String name;
    final String label;
    
    AppListCallback2(AppManagerController owner, int what, String name, String label) {
        this.owner = owner;
        this.what = what;
        this.name = name;
        this.label = label;
    }

    @Override
    public void onResult(int what, Object result) {
    	owner.messageHandler.post(new AppListRunnable(this, what, result));
    }
}
