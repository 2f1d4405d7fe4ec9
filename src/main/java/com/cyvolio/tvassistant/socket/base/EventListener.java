/*
 * Callback that EventManager.dispatch invokes for an event whose target and type it was registered
 * under.
 */
package com.cyvolio.tvassistant.socket.base;

public interface EventListener {

	public void onEvent(Event event);
}
