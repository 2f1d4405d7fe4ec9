/*
 * Reports an I/O failure: on each event it hands RequestDispatcher.sendStatus a SOCKET_IO_ERROR
 * status with the client's context, its stream key and the event's connect id.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventListener;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;

class SocketIoErrorHandler implements EventListener{
	final SocketClient connection;
	SocketIoErrorHandler(SocketClient connection){
		this.connection = connection;
	}
	
	@Override
	public void onEvent(Event event) {
		RequestDispatcher.sendStatus(connection.context, MessageType.SOCKET_IO_ERROR, connection.getStreamKey(), connection.getEventConnectId(event));
	}
}
