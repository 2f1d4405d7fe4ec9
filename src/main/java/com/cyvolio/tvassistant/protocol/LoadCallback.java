/*
 * Receives a cache lookup result, or null when nothing usable was found.
 */
package com.cyvolio.tvassistant.protocol;

public interface LoadCallback<T> {
	void onResult(CacheEntry<T> entry);
}
