/*
 * Runnable that passes a download-start message and its connection id to
 * DownloadTaskManager.deliverDownloadStart, running on the manager's handler thread.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadStart;

 class DownloadStartTask implements Runnable {
     final int connectId;
     final DataDownloadStart data;
     final SocketResponseReceiver receiver;

     DownloadStartTask(SocketResponseReceiver socketResponseReceiver, int i, DataDownloadStart dataDownloadStart) {
        receiver = socketResponseReceiver;
        connectId = i;
        data = dataDownloadStart;
    }

    @Override
    public void run() {
        // receiver.owner is the manager given to the receiver's constructor.
        DownloadTaskManager.deliverDownloadStart(receiver.owner, connectId, data);
    }
}
