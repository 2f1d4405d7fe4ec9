/*
 * Passes the play request's result through the controller's message handler to a
 * PlayStatusRunnable, so it runs on that handler's thread.
 */
package com.cyvolio.tvassistant.video;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class PlayCallback implements ResponseCallback{

	final PlayerController controller;
	PlayCallback(PlayerController controller){
		this.controller = controller;
	}
	@Override
	public void onResult(int what, Object obj) {

		controller.messageHandler.post(new PlayStatusRunnable(this, what, obj));
	}

}
