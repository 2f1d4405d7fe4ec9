/*
 * Handles pull gestures on the result list. Load-more fetches the next page through the controller
 * until the loaded count reaches the total; after that it shows a no-more-data toast and posts a
 * task that stops the list's loading indicator.
 */
package com.cyvolio.tvassistant.search;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.ui.XListViewListener;

class PullRefreshListener implements XListViewListener {
	final SearchController controller;
	/**
	 * Set by the first onNoMoreData call, so that path shows its toast at most once per listener.
	 */
	private boolean noMoreShown;

	PullRefreshListener(SearchController searchController) {
		this.controller = searchController;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		if (controller.loadedCount >= controller.total) {
			ToastUtil.showToast(controller.activity, R.string.app_list_no_more_data);
			// The stop call is posted to the handler rather than made here, so it runs after this
			// callback returns.
			controller.handler.post(new NoMoreDataTask(PullRefreshListener.this));
		} else {
			controller.search(controller.keyword, 2);
		}
	}
	
	@Override
	public void onNoMoreData() {
		if (!noMoreShown) {
			noMoreShown = true;
			ToastUtil.showToast(controller.activity, R.string.app_list_no_more_data);
		}
	}
}
