/*
 * Relays an uninstall-finished response event to the app as UNINSTALL_FINISH_RESPONSE through
 * ResponseBroadcaster, using the client's context.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventListener;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

import java.io.Serializable;

class UninstallFinishResponseForwarder implements EventListener {

    final SocketClient client;

    UninstallFinishResponseForwarder(SocketClient client) {
        this.client = client;
    }

    @Override
    public void onEvent(Event event) {
        // The event data is cast to Serializable, so other types throw; the connect id ties the
        // response to its connection.
        ResponseBroadcaster.sendResponse(client.context,
                MessageType.UNINSTALL_FINISH_RESPONSE,
                (Serializable) event.getData(),
                client.getEventConnectId(event));
    }

}
