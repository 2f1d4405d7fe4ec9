/*
 * Runs one connect attempt on the service's connect thread and posts the outcome on the default
 * EventBus as an OnAutoReconnectEvent: 1 when connectClient succeeds, and 2 when it fails or the
 * service was already destroyed.
 */
package com.cyvolio.tvassistant.socket;

import com.cyvolio.tvassistant.event.OnAutoReconnectEvent;

import de.greenrobot.event.EventBus;

class ConnectTask implements Runnable {

    final int port;
    final ClientSocketService service;
    final String host;
    final int connectId;
    final String clientName;

    ConnectTask(ClientSocketService clientSocketService, String ip, int port, int connectId, String fromPackageName) {
        service = clientSocketService;
        host = ip;
        this.port = port;
        this.connectId = connectId;
        clientName = fromPackageName;
    }

    @Override
    public void run() {
        boolean connected = service.connectClient(host, port, connectId, clientName);
        EventBus.getDefault().post(new OnAutoReconnectEvent(connected ? 1 : 2));

    }
}
