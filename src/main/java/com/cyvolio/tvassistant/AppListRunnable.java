/*
 * Calls handleHotAppsCallback with the response's own code and result first, then the what, name
 * and label that AppListCallback2 captured when it was built.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.GetAppListResponse;

class AppListRunnable implements Runnable {
    final AppListCallback2 owner;
    final int what;
    final Object obj;
    
    AppListRunnable(AppListCallback2 owner, int what, Object obj) {
        this.owner = owner;
        this.what = what;
        this.obj = obj;
    }

    @Override
    public void run() {
        this.owner.owner.handleHotAppsCallback(this.what, (GetAppListResponse) this.obj, this.owner.what, this.owner.name, this.owner.label);
    }
}
