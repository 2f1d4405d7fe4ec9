/*
 * Runs on the controller's handler to hand a search response and its type to the controller, then
 * releases the controller's search lock once the result has been applied.
 */
package com.cyvolio.tvassistant.search;

import com.cyvolio.tvassistant.protocol.SearchResourceResponse;

class ResponseTask implements Runnable {
	final SearchResultListener callback;
	final int code;
	final Object response;

	ResponseTask(SearchResultListener callback, int code, Object response) {
		this.callback = callback;
		this.code = code;
		this.response = response;
	}

	@Override
	public void run() {
		callback.controller.onSearchResult(code, (SearchResourceResponse) response, callback.searchType);
		callback.controller.searchLock.release();
	}
}
