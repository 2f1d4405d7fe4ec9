/*
 * Paging hook for the BT sub-task list. A load-more request is ignored while a fetch runs, ends
 * with a one-time toast once pageOffset reaches fileCount, and otherwise asks the activity for the
 * next page.
 */
package com.cyvolio.tvassistant.lixian;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.ui.XListViewListener;

class LoadMoreListener implements XListViewListener {
    final LixianBtActivity activity;

    LoadMoreListener(LixianBtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        //do nothing
    }

    @Override
    public void onLoadMore() {
        if(activity.fetching) {
            activity.listView.stopLoadMore();
        } else if(activity.fileCount <= activity.pageOffset) {
            // hasShowNoMoreData limits the no-more-data toast to one per activity, whichever path
            // reaches it first.
            if(!activity.hasShowNoMoreData) {
                activity.hasShowNoMoreData = true;
                ToastUtil.show(activity, R.string.app_list_no_more_data);
            }
            activity.listView.stopLoadMore();
        } else {
            activity.loadSubTasks();
        }
    }

    @Override
    public void onNoMoreData() {
        if(!activity.hasShowNoMoreData) {
            activity.hasShowNoMoreData = true;
            ToastUtil.show(activity, R.string.app_list_no_more_data);
        }
    }
}
