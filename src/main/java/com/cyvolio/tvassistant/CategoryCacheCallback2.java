/*
 * Decides whether cached home categories are enough. A non-empty cached list is posted for
 * display. The network is queried when the cache is missing, empty, or older than six hours.
 */
package com.cyvolio.tvassistant;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.protocol.AppCategoryResponse;
import com.cyvolio.tvassistant.protocol.CacheEntry;
import com.cyvolio.tvassistant.protocol.LoadCallback;

class CategoryCacheCallback2 implements LoadCallback<AppCategoryResponse> {
	final HomeViewController owner;

	CategoryCacheCallback2(HomeViewController host) {
		owner = host;
	}

	@Override
	public void onResult(CacheEntry<AppCategoryResponse> entry) {
		if (entry != null) {
			LogUtil.log("HomeViewController", "onCacheGet not null");
			AppCategoryResponse response = entry.getResponse();
			if (response != null) {
				if ((response.categories != null) && (response.categories.size() > 0)) {
					// Cached categories are shown at once, even when stale, so the strip is filled
					// while any network call runs.
					owner.handler.post(new CategoryCacheRunnable(this, response));
					// 判断时间
					if (System.currentTimeMillis()-entry.getTimestamp()<21600000) {
						return;
					}
					LogUtil.log("HomeViewController","data maybe too old,need updated.");
					//data is too old,should request network again
				}
			}
		}
		//if something goes wrong , we try again
		owner.loadCategoryDataFromNetwork();
	}
}
