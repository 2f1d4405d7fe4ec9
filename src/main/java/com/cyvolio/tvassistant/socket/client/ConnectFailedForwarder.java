/*
 * Reports a failed socket connection as a SOCKET_CONNECT_FAILED status through RequestDispatcher.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventListener;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

class ConnectFailedForwarder implements EventListener {

	final SocketClient client;

	ConnectFailedForwarder(SocketClient client) {
		this.client = client;
	}

	@Override
	public void onEvent(Event event) {
		// The event data is unused; the status carries the client's stream key and the event's
		// connect id.
		RequestDispatcher.sendStatus(client.context,
				MessageType.SOCKET_CONNECT_FAILED, client.getStreamKey(),
				client.getEventConnectId(event));
	}

}
