/*
 * Drives paging for the search result list: load-more either requests the next page or, once past
 * the last page, shows a toast and stops the loading footer.
 */
package com.cyvolio.tvassistant.search;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.ui.XListViewListener;

class LoadMoreListener implements XListViewListener {

    /**
     * Makes onNoMoreData show its toast only once per listener.
     */
    private boolean loadedNoMore;

    final SearchResultFragment fragment;

    LoadMoreListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (fragment.nextPage > fragment.totalPage) {
            ToastUtil.showToast(fragment.searchActivity,
                    R.string.app_list_no_more_data);
            // Posting defers stopLoadMore to the fragment's handler thread instead of calling it
            // inside this callback.
            fragment.handler.post(new StopLoadRunnable(this));
        } else {
            // The page actually requested comes from fragment.nextPage; the 1 only reaches the
            // response callback.
            fragment.search(fragment.keyword, 1);
        }
    }

    @Override
    public void onNoMoreData() {
        if (!loadedNoMore) {
            loadedNoMore = true;
            ToastUtil.showToast(fragment.searchActivity,
                    R.string.app_list_no_more_data);
        }
    }
}
