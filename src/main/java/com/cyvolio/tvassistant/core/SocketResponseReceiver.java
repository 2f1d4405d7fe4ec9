/*
 * Receives socket broadcasts and routes their response data to a DownloadTaskManager. Status
 * broadcasts are read and ignored. For a response-data broadcast it reads the connection id and
 * message type; for most types it wraps the payload in a small Runnable and posts it to the
 * manager's handler, so delivery runs later on that handler's thread in posting order. App-state
 * info is the exception and is delivered at once inside onReceive.
 */
package com.cyvolio.tvassistant.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvolio.tvassistant.socket.io.messages.MessageType;
import com.cyvolio.tvassistant.socket.io.messages.data.DataAppStateInfoRespone;
import com.cyvolio.tvassistant.socket.io.messages.data.DataCancelInstallRespone;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadFinish;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadRespone;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadStart;
import com.cyvolio.tvassistant.socket.io.messages.data.DataGetInfoRespone;
import com.cyvolio.tvassistant.socket.io.messages.data.DataInstallResponse;
import com.cyvolio.tvassistant.socket.io.messages.data.DataLocalError;
import com.cyvolio.tvassistant.socket.io.messages.data.DataNetworkError;
import com.cyvolio.tvassistant.socket.io.messages.data.DataServerError;
import com.cyvolio.tvassistant.socket.io.messages.data.DataUnknowError;

/**
 * Holds no state besides owner, and receives only the broadcasts it is registered for; onReceive
 * acts on two actions.
 */
class SocketResponseReceiver extends BroadcastReceiver {
    /**
     * The manager every delivery goes to; its handler runs the posted tasks.
     */
    final DownloadTaskManager owner;

    SocketResponseReceiver(DownloadTaskManager downloadTaskManager) {
        this.owner = downloadTaskManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every status value, known or not, returns without action, so status broadcasts have no
        // effect here.
        if ("com.cyvolio.socket.status".equals(intent.getAction())) {
            MessageType status = (MessageType) intent.getSerializableExtra("status");
            if (status == MessageType.SOCKET_CONNECT) {
                return;
            }
            if (status == MessageType.GET_INFO_REQUEST) {
                return;
            }
            if (status == MessageType.DOWNLOAD_REQUEST) {
                return;
            }
            if (status == MessageType.SOCKET_CLOSE) {
                return;
            }
            if (status == MessageType.SOCKET_CONNECT_FAILED) {
                return;
            }
            if (status == MessageType.APP_STATE_INFO_REQUEST) {
                return;
            }
            if (status == MessageType.CANCEL_INSTALL_RESPONSE) {
                return;
            }
            return;
        } else if ("com.cyvolio.socket.responsedata".equals(intent.getAction())) {
            // A missing connectId extra defaults to 0.
            int connectId = intent.getIntExtra("connectId", 0);
            MessageType type = (MessageType) intent.getSerializableExtra("type");
            if (type == MessageType.GET_INFO_RESPONSE) {
                // The info payload is read into a local and then dropped; nothing is delivered for
                // this type.
                DataGetInfoRespone getInfo = (DataGetInfoRespone) intent.getSerializableExtra("data");
            } else if (type == MessageType.APP_STATE_INFO_RESPONSE) {
                // Called directly rather than posted, so it runs before any tasks still queued on
                // the handler.
                DownloadTaskManager.deliverAppStateInfo(this.owner, connectId, (DataAppStateInfoRespone) intent.getSerializableExtra("data"));
            } else if (type == MessageType.DOWNLOAD_RESPONSE) {
                // Posting defers the work to the handler's queue, so responses posted here are
                // handled in the order they arrived.
                this.owner.handler.post(new DownloadResponseTask(this, connectId, (DataDownloadRespone) intent.getSerializableExtra("data")));
            } else if (type == MessageType.DOWNLOAD_START_RESPONSE) {
                // Start, finish and the error responses follow the same pattern, each with its own
                // Runnable type.
                this.owner.handler.post(new DownloadStartTask(this, connectId, (DataDownloadStart) intent.getSerializableExtra("data")));
            } else if (type == MessageType.DOWNLOAD_FINISH_RESPONSE) {
                this.owner.handler.post(new DownloadFinishTask(this, connectId, (DataDownloadFinish) intent.getSerializableExtra("data")));
            } else if (type == MessageType.ERROR_LOCAL_RESPONSE) {
                this.owner.handler.post(new LocalErrorTask(this, connectId, (DataLocalError) intent.getSerializableExtra("data")));
            } else if (type == MessageType.ERROR_NETWORK_RESPONSE) {
                this.owner.handler.post(new NetworkErrorTask(this, connectId, (DataNetworkError) intent.getSerializableExtra("data")));
            } else if (type == MessageType.ERROR_SERVER_RESPONSE) {
                this.owner.handler.post(new ServerErrorTask(this, connectId, (DataServerError) intent.getSerializableExtra("data")));
            } else if (type == MessageType.ERROR_UNKNOW_RESPONSE) {
                this.owner.handler.post(new UnknownErrorTask(this, connectId, (DataUnknowError) intent.getSerializableExtra("data")));
            } else if (type == MessageType.ERROR_UNKNOW_RESPONSE) {
            } else {
                if (type == MessageType.CANCEL_INSTALL_RESPONSE) {
                    // Cancel-install and install-finish responses are also posted through the
                    // handler.
                    this.owner.handler.post(new CancelInstallTask(this, connectId, (DataCancelInstallRespone) intent.getSerializableExtra("data")));
                } else if (type == MessageType.INSTALL_FINISH_RESPONSE) {
                    this.owner.handler.post(new InstallResultTask2(this, connectId, (DataInstallResponse) intent.getSerializableExtra("data")));
                } else {
                    // For any other type, the payload is read and ignored.
                    intent.getSerializableExtra("data");
                }
            }
        }
    }
}
