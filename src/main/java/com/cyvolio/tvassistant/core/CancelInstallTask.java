/*
 * Runnable that passes a cancel-install response, with the id of the connection it arrived on, to
 * DownloadTaskManager when the receiver posts it to the manager's handler.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.socket.io.messages.data.DataCancelInstallRespone;

 class CancelInstallTask implements Runnable {
    final int connectId;
    final DataCancelInstallRespone data;
    final SocketResponseReceiver receiver;

     CancelInstallTask(SocketResponseReceiver socketResponseReceiver, int i, DataCancelInstallRespone dataCancelInstallRespone) {
        receiver = socketResponseReceiver;
        connectId = i;
        data = dataCancelInstallRespone;
    }

    @Override
    public void run() {
        // receiver.owner is the manager given to the receiver's constructor.
        DownloadTaskManager.deliverCancelInstall(receiver.owner, connectId, data);
    }
}
