/*
 * Relays a network error event to the app as ERROR_NETWORK_RESPONSE through ResponseBroadcaster.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventListener;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

import java.io.Serializable;

class NetworkErrorForwarder implements EventListener {

	final SocketClient client;

	NetworkErrorForwarder(SocketClient client) {
		this.client = client;
	}

	@Override
	public void onEvent(Event event) {
		// Error data that is not Serializable fails the cast here; null data is forwarded as is.
		ResponseBroadcaster.sendResponse(client.context,
				MessageType.ERROR_NETWORK_RESPONSE,
				(Serializable) event.getData(),
				client.getEventConnectId(event));
	}

}
