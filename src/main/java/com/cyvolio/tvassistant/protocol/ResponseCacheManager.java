/*
 * Persists API responses as JSON rows keyed by a hash of the request URL. putCached serializes
 * with Gson and stores the row through saveResponse and insertCache. getCached loads the row by
 * the same hash and decodes it into the requested class. getAsync and putAsync run those calls on
 * RequestDispatcher and report through the callbacks.
 */
package com.cyvolio.tvassistant.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.plugin.common.utils.HashUtils;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.dao.DaoManager;
import com.cyvolio.tvassistant.dao.ResponseCache;
import com.cyvolio.tvassistant.dao.ResponseCacheDao;

public class ResponseCacheManager {
	private ResponseCacheDao responseCacheDao = null;
	private Gson gson;
	private ResponseCacheManager(Context context) {
		responseCacheDao = DaoManager.getInstance(context).getDao(ResponseCacheDao.class);
		// With HTML escaping off, characters such as < and & are stored literally in the JSON.
		gson = new GsonBuilder().disableHtmlEscaping().create();
	}

	/**
	 * volatile plus the lock gives one shared instance through double-checked locking, built from
	 * the application context rather than the caller's.
	 */
	private static volatile ResponseCacheManager instance = null;
	private static final byte[] lock = new byte[0];

	public static ResponseCacheManager getInstance(Context context) {
		if (instance == null) {
			Context appContext = context.getApplicationContext();
			synchronized (lock) {
				if (instance == null) {
					instance = new ResponseCacheManager(appContext);

				}
			}
		}

		return instance;
	}

	private void insertCache(long timestamp, String url, String response) {
		String key = HashUtils.hash(url);
		// Insert-or-replace means storing the same URL again overwrites the earlier row.
		responseCacheDao.insertOrReplaceInTx(
				new ResponseCache(key, url, response, timestamp)
		);
	}

	public <T> CacheEntry<T> getCached(String url, Class<?> clzz) {
		// Returns null for an empty URL, for no stored row, or for JSON that fails to decode as
		// clzz.
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		String key = HashUtils.hash(url);
		ResponseCache responseCache = responseCacheDao.load(key);

		if (responseCache == null) {
			return null;
		}
		CacheEntry<T> entry = null;
		try {
			T response = (T) gson.fromJson(responseCache.getResponseJson(), clzz);
			entry = new CacheEntry<T>(responseCache.getTimestamp(), url, response);
		} catch (JsonSyntaxException e) {
			entry = null;
		}
		return entry;
	}

	public <T> CacheEntry<T> putCached(String url, T response) {
		CacheEntry<T> entry = null;
		// A null response or an empty URL stores nothing and returns null.
		if (TextUtils.isEmpty(url) || (response == null)) {
			return entry;
		}
		String json = gson.toJson(response);
		long timeStamp = System.currentTimeMillis();
		// The returned entry wraps the original object, not a copy decoded from the JSON.
		entry = new CacheEntry<T>(timeStamp, url, response);
		saveResponse(url, json);
		return entry;
	}

	public void removeCached(String url) {
		String key = HashUtils.hash(url);
		responseCacheDao.deleteByKey(key);
	}

	public <T> void getAsync(String url, Class<?> clzz,
							 LoadCallback<T> callback) {
		RequestDispatcher.getInstance().execute(new CacheGetTask(this, url, clzz, callback));
	}

	public <T> void putAsync(String url, T response, SaveCallback<T> callback) {
		RequestDispatcher.getInstance().execute(new CachePutTask(this, url, response, callback));
	}

	public boolean saveResponse(String url, String response) {

		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(response)) {
			return false;
		}

		insertCache(System.currentTimeMillis(), url, response);
		return true;
	}
}
