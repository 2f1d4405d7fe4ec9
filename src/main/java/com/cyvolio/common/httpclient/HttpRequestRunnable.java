/*
 * Runs one request on an executor thread by handing the request and its handler back to the owning
 * HttpRequester's perform, which reports the outcome.
 */
package com.cyvolio.common.httpclient;

import org.apache.http.client.methods.HttpUriRequest;

class HttpRequestRunnable implements Runnable {
	final HttpRequester owner;
	final HttpUriRequest request;
	final ResponseHandler2 handler;

	HttpRequestRunnable(HttpRequester owner, HttpUriRequest request, ResponseHandler2 handler) {
		this.owner = owner;
		this.request = request;
		this.handler = handler;
	}

	@Override
	public void run() {
		owner.perform(request, handler);
	}
}
