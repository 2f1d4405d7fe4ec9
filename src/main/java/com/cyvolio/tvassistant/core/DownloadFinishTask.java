/*
 * Runnable that passes a download-finished message and its connection id to DownloadTaskManager's
 * general socket-message handler when posted.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadFinish;

class DownloadFinishTask implements Runnable {
    final int connectId;
    final DataDownloadFinish data;
    final SocketResponseReceiver receiver;

     DownloadFinishTask(SocketResponseReceiver socketResponseReceiver, int i, DataDownloadFinish dataDownloadFinish) {
        receiver = socketResponseReceiver;
        connectId = i;
        data = dataDownloadFinish;
    }

    @Override
    public void run() {
        // Passes code 0 here, where the error tasks pass -1.
        DownloadTaskManager.deliverSocketMessage(receiver.owner, connectId, 0, data);
    }
}
