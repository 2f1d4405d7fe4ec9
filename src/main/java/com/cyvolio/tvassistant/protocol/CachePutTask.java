package com.cyvolio.tvassistant.protocol;

import com.plugin.common.utils.LogUtil;

/**
 * Runnable behind putAsync. key is the URL, which putCached hashes. The callback gets null when
 * nothing was stored.
 */
class CachePutTask implements Runnable {
	final ResponseCacheManager manager;
	final String key;
	final Object response;
	final SaveCallback callback;

	CachePutTask(ResponseCacheManager manager, String key, Object response, SaveCallback callback) {
		this.manager = manager;
		this.key = key;
		this.response = response;
		this.callback = callback;
	}

	@Override
	public void run() {
		@SuppressWarnings("unchecked")
		CacheEntry<Object> entry = (CacheEntry<Object>) manager
				.putCached(key, response);
		if (entry != null) {
			LogUtil.debug("putAsync==>" + entry.toString());
		}

		if (callback != null) {
			callback.onResult(entry);
		}
	}
}
