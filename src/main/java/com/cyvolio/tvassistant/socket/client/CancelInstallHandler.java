/*
 * Forwards each event's data over the socket client as a CANCEL_INSTALL_REQUEST, tagged with the
 * connect id that the client derives from that event.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventListener;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

class CancelInstallHandler implements EventListener{
	final SocketClient connection;
	CancelInstallHandler(SocketClient connection){
		this.connection = connection;
	}

	@Override
	public void onEvent(Event event) {
		connection.send(MessageType.CANCEL_INSTALL_REQUEST, event.getData(), connection.getEventConnectId(event));
	}
}
