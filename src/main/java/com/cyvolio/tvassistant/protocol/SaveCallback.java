/*
 * Receives the stored cache entry, or null when nothing was stored.
 */
package com.cyvolio.tvassistant.protocol;

public interface SaveCallback<T> {
	void onResult(CacheEntry<T> entry);
}
