package com.cyvolio.tvassistant.protocol;

/**
 * Runnable behind getAsync. A non-null callback is always called, with null on a miss or bad JSON.
 */
class CacheGetTask implements Runnable {
	final ResponseCacheManager manager;
	final String key;
	final Class clzz;
	final LoadCallback callback;

	CacheGetTask(ResponseCacheManager manager, String key,
				 @SuppressWarnings("rawtypes") Class clzz, LoadCallback callback) {
		this.manager = manager;
		this.key = key;
		this.clzz = clzz;
		this.callback = callback;
	}

	@Override
	public void run() {
		CacheEntry<?> entry = manager.getCached(key, clzz);
		if (callback != null) {
			callback.onResult(entry);
		}
	}
}
