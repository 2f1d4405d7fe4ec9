/*
 * Relays an unclassified error event to the app as ERROR_UNKNOW_RESPONSE through
 * ResponseBroadcaster, using the client's context.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventListener;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

import java.io.Serializable;

class UnknownErrorForwarder implements EventListener {

    final SocketClient client;

    UnknownErrorForwarder(SocketClient client) {
        this.client = client;
    }
    @Override
    public void onEvent(Event event) {// 发送错误信息
        // The error payload must be Serializable or null for the cast; the event's connect id
        // marks which connection failed.
        ResponseBroadcaster.sendResponse(client.context,
                MessageType.ERROR_UNKNOW_RESPONSE,
                (Serializable) event.getData(),
                client.getEventConnectId(event));
    }

}
