/*
 * Applies a cached app list to the home screen on the handler's thread, but only as a first fill
 * while the list is still empty.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.protocol.CacheEntry;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;

class AppListCacheRunnable implements Runnable {
	final AppListCacheCallback outer;
	final CacheEntry entry;

	AppListCacheRunnable(AppListCacheCallback host, CacheEntry cache) {
		outer = host;
		entry = cache;
	}

	@Override
	public void run() {
		// If the network page was handled first, appList is no longer empty and the cached copy is
		// ignored, so cached items are not added on top of fresh ones.
		if (outer.owner.appList.size() == 0) {
			GetAppListResponse listResponse = (GetAppListResponse) entry.getResponse();
			if ((listResponse.apps != null) && (listResponse.apps.size() > 0)) {
				outer.owner.appList.addAll(listResponse.apps);
				outer.owner.listView.setVisibility(View.VISIBLE);
				outer.owner.adapter.notifyDataSetChanged();
				// Once cached items are present, the list is shown and load-more is enabled.
				outer.owner.listView.setPullLoadEnable(true);
			}
		}
	}
}
