/*
 * Runnable that passes a network-error message and its connection id to
 * DownloadTaskManager.deliverSocketMessage with code -1, the same code the other error tasks pass.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.socket.io.messages.data.DataNetworkError;

class NetworkErrorTask implements Runnable {
    final int connectId;
    final DataNetworkError data;
    final SocketResponseReceiver receiver;

    NetworkErrorTask(SocketResponseReceiver socketResponseReceiver, int i, DataNetworkError dataNetworkError) {
        receiver = socketResponseReceiver;
        connectId = i;
        data = dataNetworkError;
    }

    @Override
    public void run() {
        DownloadTaskManager.deliverSocketMessage(receiver.owner, connectId, -1, data);
    }
}
