/*
 * Runnable that passes a download response and its connection id to
 * DownloadTaskManager.deliverDownloadResponse, running on the manager's handler thread.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadRespone;

class DownloadResponseTask implements Runnable {
    final int connectId;
    final DataDownloadRespone data;
    final SocketResponseReceiver receiver;

	DownloadResponseTask(SocketResponseReceiver socketResponseReceiver, int i, DataDownloadRespone dataDownloadRespone)
    {
        receiver = socketResponseReceiver;
        connectId = i;
        data = dataDownloadRespone;
    }

    @Override
    public void run()
    {
        // receiver.owner is the manager given to the receiver's constructor.
        DownloadTaskManager.deliverDownloadResponse(receiver.owner, connectId, data);
    }
}
