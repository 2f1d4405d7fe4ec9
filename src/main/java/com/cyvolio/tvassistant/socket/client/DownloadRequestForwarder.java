/*
 * Sends a download request to the peer as a DOWNLOAD_REQUEST message through the socket client.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventListener;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

class DownloadRequestForwarder implements EventListener {

	final SocketClient client;

	DownloadRequestForwarder(SocketClient client) {
		this.client = client;
	}

	@Override
	public void onEvent(Event event) {
		// The event's data goes out unchanged as the message payload, alongside the connect id
		// read from the event.
		client.send(MessageType.DOWNLOAD_REQUEST, event.getData(),
				client.getEventConnectId(event));

	}

}
