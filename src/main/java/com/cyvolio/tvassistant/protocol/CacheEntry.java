/*
 * Immutable record of one cached response and its timestamp; the url is kept only for toString.
 */
package com.cyvolio.tvassistant.protocol;

public class CacheEntry<T> {
	private long timestamp;
	private T response;
	private String url;

	public CacheEntry(long timestamp, String url, T response) {
		super();
		this.timestamp = timestamp;
		this.response = response;
		this.url = url;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public T getResponse() {
		return response;
	}

	@Override
	public String toString() {
		return "CacheEntry [mTimeStamp=" + timestamp + ", mResponse="
				+ response + ", mUrl=" + url + "]";
	}
}
