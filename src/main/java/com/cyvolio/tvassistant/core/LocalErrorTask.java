/*
 * Runnable that passes a local-error message and its connection id to
 * DownloadTaskManager.deliverSocketMessage with code -1, the same code the other error tasks pass.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.socket.io.messages.data.DataLocalError;

 class LocalErrorTask implements Runnable {
    final int connectId;
    final DataLocalError data;
    final SocketResponseReceiver receiver;

     LocalErrorTask(SocketResponseReceiver socketResponseReceiver, int i, DataLocalError dataLocalError) {
        receiver = socketResponseReceiver;
        connectId = i;
        data = dataLocalError;
    }

    @Override
    public void run() {
        DownloadTaskManager.deliverSocketMessage(receiver.owner, connectId, -1, data);
    }
}
