/*
 * Posted to the controller's handler to end the result list's load-more state once every result is
 * loaded.
 */
package com.cyvolio.tvassistant.search;

class NoMoreDataTask implements Runnable {
	final PullRefreshListener listener;

	NoMoreDataTask(PullRefreshListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		SearchController searchController = listener.controller;
		searchController.listView.stopLoadMore();
	}
}
