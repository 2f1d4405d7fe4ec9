/*
 * Relays an app list reply to the manager's handler, wrapped in an AppListUpdater.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class AppListCallback implements ResponseCallback {
    final AppListFetcher owner;

    AppListCallback(AppListFetcher f) {
        this.owner = f;
    }

    @Override
    public void onResult(int errorCode, Object result) {
        // A reply for an older connection is dropped here and never posted.
        if (owner.owner.isConnectedTo(owner.connectId)) {
            owner.owner.handler.post(new AppListUpdater(this, result, errorCode));
        }
    }

}
