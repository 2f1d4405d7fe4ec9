/*
 * Marker interface: it declares no methods, so implementing it adds no behaviour.
 */
package com.cyvolio.tvassistant.socket.io;

public interface Sendable {
	
}
