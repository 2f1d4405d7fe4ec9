/*
 * Carries an uninstall-finish message to the manager's handler, where onUninstallCompleted checks
 * the connect id and applies the result.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.socket.io.messages.data.DataUninstallResponse;

class UninstallResponseRunnable implements Runnable {

    final UninstallResponseReceiver owner;
    final int connectId;
    final DataUninstallResponse response;

    UninstallResponseRunnable(UninstallResponseReceiver r, int connectId, DataUninstallResponse resp) {
        this.owner = r;
        this.connectId = connectId;
        this.response = resp;
    }

    @Override
    public void run() {
        owner.owner.onUninstallCompleted(connectId, response);
    }
}
