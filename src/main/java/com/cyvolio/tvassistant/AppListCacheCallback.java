/*
 * Receives the cached home app list from the response cache and, when an entry exists, posts an
 * AppListCacheRunnable to the controller's handler so it is applied on that handler's thread.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.CacheEntry;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.protocol.LoadCallback;

class AppListCacheCallback implements LoadCallback<GetAppListResponse> {
	final HomeViewController owner;

	AppListCacheCallback(HomeViewController host) {
		owner = host;
	}

	@Override
	public void onResult(CacheEntry<GetAppListResponse> entry) {
		// A null entry means nothing was cached; nothing is posted, and the network request that
		// loadAppList also dispatches fills the list instead.
		if (entry != null) {
			owner.handler.post(new AppListCacheRunnable(this, entry));
		}
	}
}
