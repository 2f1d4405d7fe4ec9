/*
 * Receives the network gallery response and posts its error code and result to the controller's
 * handler, wrapped in a GalleryNetRunnable.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class GalleryNetCallback implements ResponseCallback {
	final HomeViewController owner;

	GalleryNetCallback(HomeViewController host) {
		owner = host;
	}

	@Override
	public void onResult(int error, Object result) {
		owner.handler.post(new GalleryNetRunnable(this, error, result));
	}
}
