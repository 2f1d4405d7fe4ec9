/*
 * Reports the client as connected on any event it receives; the event itself is not inspected.
 */
package com.cyvolio.tvassistant.socket.client;

import com.cyvolio.tvassistant.socket.base.Event;
import com.cyvolio.tvassistant.socket.base.EventListener;

class ReconnectListener implements EventListener {

	final SocketClient client;

	ReconnectListener(SocketClient client) {
		this.client = client;
	}

	@Override
	public void onEvent(Event event) {
		client.notifyConnected(); //通知已经连接
	}
}
