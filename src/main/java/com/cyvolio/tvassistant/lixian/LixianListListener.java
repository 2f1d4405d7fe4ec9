/*
 * Answers the task list's pull-to-refresh and load-more gestures. It refuses both while a refresh
 * is running and shows the no-more-data toast only until hasShowNoMoreData is set.
 */
package com.cyvolio.tvassistant.lixian;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.ui.XListViewListener;

class LixianListListener implements XListViewListener {

    final LixianActivity activity;

    LixianListListener(LixianActivity owner) {
        activity = owner;
    }

    @Override
    public void onRefresh() {
        // A gesture made during a running refresh only stops that gesture's own indicator.
        if (activity.refreshing)
            activity.taskListView.stopRefresh();
        else {
            activity.setLoading(false);
            activity.reloadList();
        }
    }

    @Override
    public void onLoadMore() {
        if (activity.refreshing)
            activity.taskListView.stopLoadMore();
        else
        if (activity.itemCount <= activity.pageOffset) {
            // Paging is done once pageOffset has reached itemCount, for example 40 rows of 40; the
            // flag keeps the toast from repeating.
            if (!activity.hasShowNoMoreData) {
                activity.hasShowNoMoreData = true;
                ToastUtil.show(activity, R.string.app_list_no_more_data);
            }
            activity.taskListView.stopLoadMore();
        } else {
            activity.loadTasks();
        }
    }

    @Override
    public void onNoMoreData() {
        if (!activity.hasShowNoMoreData) {
            activity.hasShowNoMoreData = true;
            ToastUtil.show(activity, R.string.app_list_no_more_data);
        }
    }
}
