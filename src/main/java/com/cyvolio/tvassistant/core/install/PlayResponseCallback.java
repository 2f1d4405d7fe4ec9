package com.cyvolio.tvassistant.core.install;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class PlayResponseCallback implements ResponseCallback {

	final PlayManager controller;

	PlayResponseCallback(PlayManager controller) {
		this.controller = controller;
	}

    @Override
    public void onResult(int error, Object response) {
        // Handling is posted to the controller's handler, so toasts and dialogs run on that
        // handler's thread. A result that comes after release() is dropped.
        this.controller.postReply(new PlayResultRunnable(this, error, response));

    }
}
