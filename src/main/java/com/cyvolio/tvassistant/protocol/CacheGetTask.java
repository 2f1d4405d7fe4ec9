/*
 * Runnable that getAsync hands to RequestDispatcher. It reads the cache entry for url, decoded as
 * clzz, and passes it to the callback, which gets null when the entry is missing or unreadable.
 */
package com.cyvolio.tvassistant.protocol;

class CacheGetTask implements Runnable {
	final ResponseCacheManager manager;
	final String url;
	final Class clzz;
	final LoadCallback callback;

	CacheGetTask(ResponseCacheManager manager, String url,
				 @SuppressWarnings("rawtypes") Class clzz, LoadCallback callback) {
		this.manager = manager;
		this.url = url;
		this.clzz = clzz;
		this.callback = callback;
	}

	@Override
	public void run() {
		CacheEntry<?> entry = manager.getCached(url, clzz);
		if (callback != null) {
			callback.onResult(entry);
		}
	}
}
