/*
 * Forwards a get-info request event to the peer as a GET_INFO_REQUEST message through the owning
 * socket client.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventListener;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

class GetInfoRequestForwarder implements EventListener {

    final SocketClient client;

    GetInfoRequestForwarder(SocketClient client) {
        this.client = client;
    }

    @Override
    public void onEvent(Event event) {
        // Event data is ignored; the request goes out with a null payload and the event's connect
        // id.
        client.send(MessageType.GET_INFO_REQUEST, null, client.getEventConnectId(event));
    }

}
