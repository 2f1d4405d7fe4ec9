/*
 * Hands the app-upgrade query result to the controller's message handler, so handleAppList runs on
 * that handler's thread.
 */
package com.cyvolio.tvassistant.video;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class AppListCallback implements ResponseCallback{
	
	final PlayerController controller;
	AppListCallback(PlayerController controller){
		this.controller = controller;
	}
	
	@Override
    public void onResult(int type, Object result) {
        controller.messageHandler.post(new PostResultTask(this, type, result));
    }
}
