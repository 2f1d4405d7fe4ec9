/*
 * Turns socket status broadcasts into DeviceConnectManager calls, each carrying the connectId
 * extra. A connect reports the connection, a close cancels it, and a connect failure reports the
 * failure.
 */
package com.cyvolio.tvassistant.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvolio.tvassistant.socket.io.messages.MessageType;

class ConnectStatusReceiver extends BroadcastReceiver {
    final DeviceConnectManager owner;

    ConnectStatusReceiver(DeviceConnectManager man) {
        this.owner = man;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The status extra is cast to MessageType. A missing one gives null, which matches no
        // branch.
        if ("com.cyvolio.socket.status".equals(intent.getAction())) {
            MessageType status = (MessageType) intent.getSerializableExtra("status");
            // A missing connectId extra reads as 0.
            int connectId = intent.getIntExtra("connectId", 0);
            if (status == MessageType.SOCKET_CONNECT) {
                owner.onSocketConnected(connectId);
            } else if (status != MessageType.GET_INFO_REQUEST && status != MessageType
                    .DOWNLOAD_REQUEST) {
                if (status == MessageType.SOCKET_CLOSE) {
                    owner.cancelConnect(connectId);
                } else if (status == MessageType.SOCKET_CONNECT_FAILED) {
                    owner.onSocketFailed(connectId);
                }
            }
        }else if("com.cyvolio.socket.responsedata".equals(intent.getAction())){

        }
    }

}
