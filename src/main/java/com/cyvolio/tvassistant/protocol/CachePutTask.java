package com.cyvolio.tvassistant.protocol;

import com.plugin.common.utils.LogUtil;

/**
 * Runnable behind putAsync. putCached hashes url into the key. The callback gets null when
 * nothing was stored.
 */
class CachePutTask implements Runnable {
	final ResponseCacheManager manager;
	final String url;
	final Object response;
	final SaveCallback callback;

	CachePutTask(ResponseCacheManager manager, String url, Object response, SaveCallback callback) {
		this.manager = manager;
		this.url = url;
		this.response = response;
		this.callback = callback;
	}

	@Override
	public void run() {
		@SuppressWarnings("unchecked")
		CacheEntry<Object> entry = (CacheEntry<Object>) manager
				.putCached(url, response);
		if (entry != null) {
			LogUtil.debug("putAsync==>" + entry.toString());
		}

		if (callback != null) {
			callback.onResult(entry);
		}
	}
}
