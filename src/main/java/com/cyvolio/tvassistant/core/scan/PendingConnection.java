package com.cyvolio.tvassistant.core.scan;

/**
 * One non-blocking connect of a sweep, attached to its selection key. address is
 * "&lt;kind&gt;:ip:port".
 */
class PendingConnection {
	final String address;

	PendingConnection(String kind, String ip, int port) {
		this.address = kind + ":" + ip + ":" + port;
	}
}
