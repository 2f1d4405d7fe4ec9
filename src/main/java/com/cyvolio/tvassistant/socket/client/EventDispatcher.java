/*
 * Passes each event's data to the client's keep-alive handler as an acknowledgement; events are
 * dropped when no keepAlive is set.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventListener;

class EventDispatcher implements EventListener {

	final SocketClient client;

	EventDispatcher(SocketClient client) {
		this.client = client;
	}

	@Override
	public void onEvent(Event event) {
		if (client.keepAlive != null) {
			client.keepAlive.onAck(event.getData());
		}
	}
}
