/*
 * Hands a network gallery result, unchanged, to the controller's handleGalleryResult on the
 * handler thread.
 */
package com.cyvolio.tvassistant;

class GalleryNetRunnable implements Runnable {
	final GalleryNetCallback outer;
	final int what;
	final Object data;

	GalleryNetRunnable(GalleryNetCallback host, int error, Object result) {
		outer = host;
		what = error;
		data = result;
	}

	@Override
	public void run() {
		outer.owner.handleGalleryResult(what, data);
	}
}
