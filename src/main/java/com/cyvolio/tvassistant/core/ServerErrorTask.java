/*
 * Runnable that passes a server-error message and its connection id to
 * DownloadTaskManager.deliverSocketMessage with code -1, the same code the other error tasks pass.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.socket.io.messages.data.DataServerError;

class ServerErrorTask implements Runnable {
    final int connectId;
    final DataServerError data;
    final SocketResponseReceiver receiver;

    ServerErrorTask(SocketResponseReceiver socketResponseReceiver, int i, DataServerError dataServerError) {
        receiver = socketResponseReceiver;
        connectId = i;
        data = dataServerError;
    }

    @Override
    public void run() {
        DownloadTaskManager.deliverSocketMessage(receiver.owner, connectId, -1, data);
    }
}
