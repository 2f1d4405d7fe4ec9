/*
 * Passes an app-state info response event on to the app through ResponseBroadcaster, tagged with
 * the connect id the client reads from the event.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventListener;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

import java.io.Serializable;

class AppStateInfoResponseForwarder implements EventListener {

    final SocketClient client;

    AppStateInfoResponseForwarder(SocketClient client) {
        this.client = client;
    }

    @Override
    public void onEvent(Event event) {
        // The cast throws ClassCastException for data that is not Serializable; null data passes
        // through the cast.
        ResponseBroadcaster.sendResponse(client.context,
                MessageType.APP_STATE_INFO_RESPONSE,
                (Serializable) event.getData(),client.getEventConnectId(event));

    }

}
