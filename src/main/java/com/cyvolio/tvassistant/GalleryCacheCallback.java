/*
 * Shows the cached home gallery when there is one. It also fetches a fresh gallery from the
 * network when the cache is missing or at least ten minutes old.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.AppGalleryResponse;
import com.cyvolio.tvassistant.protocol.CacheEntry;
import com.cyvolio.tvassistant.protocol.LoadCallback;

class GalleryCacheCallback implements LoadCallback<AppGalleryResponse> {
	final HomeViewController owner;

	GalleryCacheCallback(HomeViewController host) {
		owner = host;
	}

	@Override
	public void onResult(CacheEntry<AppGalleryResponse> entry) {
		if (entry != null) {
			owner.handler.post(new GalleryCacheRunnable(this, entry));
			// cache is too old
			long value = System.currentTimeMillis() - entry.getTimestamp();
			// 600000 ms is ten minutes; an entry 12 minutes old is shown and also refreshed, while
			// one 5 minutes old is only shown.
			if (value >= 600000) {
				owner.loadGalleryFromNetwork();
			}
		} else {
			owner.loadGalleryFromNetwork();
		}
	}
}
