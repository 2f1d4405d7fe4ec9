/*
 * Shows a cached gallery on the handler thread by passing it to handleGalleryResult with error 0,
 * which writes it back to the cache when it has items.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.AppGalleryResponse;
import com.cyvolio.tvassistant.protocol.CacheEntry;

class GalleryCacheRunnable implements Runnable {
	final GalleryCacheCallback outer;
	final CacheEntry entry;

	GalleryCacheRunnable(GalleryCacheCallback host, CacheEntry cache) {
		outer = host;
		entry = cache;
	}

	@Override
	public void run() {
		AppGalleryResponse response = (AppGalleryResponse) entry.getResponse();
		outer.owner.handleGalleryResult(0, response);
	}
}
