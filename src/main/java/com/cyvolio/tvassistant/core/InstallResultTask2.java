/*
 * Runnable that passes an install-finished response and its connection id to
 * DownloadTaskManager.deliverInstallResponse, running on the manager's handler thread.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.socket.io.messages.data.DataInstallResponse;

class InstallResultTask2 implements Runnable {
    final int connectId;
    final DataInstallResponse data;
    final SocketResponseReceiver receiver;

    InstallResultTask2(SocketResponseReceiver socketResponseReceiver, int i, DataInstallResponse dataInstallResponse) {
        receiver = socketResponseReceiver;
        connectId = i;
        data = dataInstallResponse;
    }

    @Override
    public void run() {
        // receiver.owner is the manager given to the receiver's constructor.
        DownloadTaskManager.deliverInstallResponse(receiver.owner, connectId, data);
    }
}
