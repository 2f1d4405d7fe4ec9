package com.cyvolio.common.httpclient;

import org.apache.http.Header;

/**
 * Receives the outcome of one request of HttpRequester, on the requester's worker thread.
 */
public interface ResponseHandler2 {

	void onSuccess(int statusCode, Header[] headers, byte[] responseBody);

	/**
	 * responseBody is the body of an error reply, or null when no reply arrived.
	 */
	void onFailure(Throwable error, byte[] responseBody);
}
