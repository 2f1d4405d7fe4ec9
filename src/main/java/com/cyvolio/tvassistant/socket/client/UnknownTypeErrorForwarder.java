/*
 * Relays an unmatched message type error event to the app as ERROR_UNKNOW_TYPE_RESPONSE through
 * ResponseBroadcaster.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventListener;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

import java.io.Serializable;

/**
 * 发送消息不匹配错误的投递
 *
 */
class UnknownTypeErrorForwarder implements EventListener {

    final SocketClient client;

    UnknownTypeErrorForwarder(SocketClient client) {
        this.client = client;
    }

    @Override
    public void onEvent(Event event) {
        // Error data that is not Serializable throws ClassCastException at this cast; null is
        // forwarded, tagged with the event's connect id.
        ResponseBroadcaster.sendResponse(client.context,
                MessageType.ERROR_UNKNOW_TYPE_RESPONSE,
                (Serializable) event.getData(),
                client.getEventConnectId(event));
    }
}
