/*
 * Runnable that passes an unknown-error message and its connection id to
 * DownloadTaskManager.deliverSocketMessage with code -1, the same code the other error tasks pass.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.socket.io.messages.data.DataUnknowError;

class UnknownErrorTask implements Runnable {
    final int connectId;
    final DataUnknowError data;
    final SocketResponseReceiver receiver;

    UnknownErrorTask(SocketResponseReceiver socketResponseReceiver, int i, DataUnknowError dataUnknowError) {
        receiver = socketResponseReceiver;
        connectId = i;
        data = dataUnknowError;
    }

    @Override
    public void run() {
        DownloadTaskManager.deliverSocketMessage(receiver.owner, connectId, -1, data);
    }
}
