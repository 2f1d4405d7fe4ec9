/*
 * Listens for client ping events and passes each one to the owner's heartbeat manager, doing
 * nothing while no heartbeat exists, as before connect completes or after disconnect.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventListener;

class StatusForwarder implements EventListener {

	final SocketClient owner;
	StatusForwarder(SocketClient instance) {
		owner = instance;
	}
	
	@Override
	public void onEvent(Event event) {
		if (null != owner.keepAlive) {
			owner.keepAlive.sendPing(event);
		}
	}
}
