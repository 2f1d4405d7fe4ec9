/*
 * Forwards each search response, together with this listener's search type, to the controller by
 * posting a ResponseTask on the controller's handler.
 */
package com.cyvolio.tvassistant.search;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class SearchResultListener implements ResponseCallback {
	final SearchController controller;
	final int searchType;

	SearchResultListener(SearchController controller, int searchType) {
		this.controller = controller;
		this.searchType = searchType;
	}

	@Override
	public void onResult(int code, Object responseObj) {
		ResponseTask task = new ResponseTask(this, code, responseObj);
		controller.handler.post(task);
	}
}
