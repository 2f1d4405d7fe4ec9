package com.cyvolio.tvassistant.core.install;

import android.os.Handler;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class PlayResponseCallback implements ResponseCallback {

	final PlayManager controller;

	PlayResponseCallback(PlayManager controller) {
		this.controller = controller;
	}

    @Override
    public void onResult(int error, Object response) {
        // Handling is posted to the controller's handler, so toasts and dialogs run on that
        // handler's thread. A result that comes after release() finds no handler and is dropped.
        Handler handler = this.controller.handler;
        if (handler != null) {
            handler.post(new PlayResultRunnable(this, error, response));
        }

    }
}
