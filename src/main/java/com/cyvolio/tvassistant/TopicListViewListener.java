/*
 * Handles the list's pull events for a topic page. Refresh is ignored. Load-more stops once page
 * passes totalPages; the no-more-data toast shows at most once per activity through its
 * hasShowNoMoreData flag. Otherwise the next page is loaded unless a load is already running.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.ui.XListViewListener;

class TopicListViewListener implements XListViewListener {

    TopicDetailPage owner;
    private boolean noMoreDataShown;

    TopicListViewListener(TopicDetailPage owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        if (this.owner.page > this.owner.totalPages) {
            if (!this.owner.topicActivity.hasShowNoMoreData) {
                this.owner.topicActivity.hasShowNoMoreData = true;
                ToastUtil.show(this.owner.topicActivity, R.string.app_list_no_more_data);
            }
            // The list is still in its loading state here, so stopLoadMore is posted to end it on
            // the page's handler.
            this.owner.handler.post(new TopicStopLoadRunnable(this));
            return;
        }
        if (!this.owner.loading) {
            this.owner.loadData();
        }
    }

    @Override
    public void onNoMoreData() {
        // noMoreDataShown limits this to once per listener, on top of the activity-wide flag.
        if (!this.noMoreDataShown) {
            this.noMoreDataShown = true;
            if (!this.owner.topicActivity.hasShowNoMoreData) {
                this.owner.topicActivity.hasShowNoMoreData = true;
                ToastUtil.show(this.owner.topicActivity, R.string.app_list_no_more_data);
            }
        }
    }
}
