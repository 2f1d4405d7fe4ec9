/*
 * Handles the local status broadcast that the service registered for. When a SOCKET_CLOSE status
 * arrives, it drops the service's client if the closed socket is the current one. The match
 * compares the hash code of the client's stream key with the target extra, which defaults to -1.
 */
package com.cyvolio.tvassistant.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvolio.tvassistant.socket.io.messages.MessageType;

class StatusReceiver extends BroadcastReceiver {
    final ClientSocketService service;

    StatusReceiver(ClientSocketService clientSocketService) {
        service = clientSocketService;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.cyvolio.socket.status".equals(intent.getAction())) {
            MessageType status = (MessageType) intent.getSerializableExtra("status");
            int target = intent.getIntExtra("target", -1);
            if (status == MessageType.SOCKET_CLOSE) {
                // Skips the case where there is no client or no open stream yet.
                if (service.client != null && service.client.getStream() != null && service.client.getStream().getSocket() != null) {
                    if (service.client.getStreamKey().hashCode() == target) {
                        service.client.disconnect("<<<<< Disconnect >>>>");
                        service.client = null;
                    }
                }
            }
        }
    }
}
