/*
 * Connects the list view's pull-to-refresh and load-more gestures to the panel's paging state.
 * Refresh restarts from offset 0 with an emptied task list. Load-more either asks the panel for
 * the next page or, once offset has reached totalCount, stops the footer spinner and shows a
 * no-more-data toast once.
 */
package com.cyvolio.tvassistant.remote;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.ui.LoadingManager;
import com.cyvolio.tvassistant.ui.XListViewListener;

class RemoteDownloadListListener implements XListViewListener {

    final RemoteDownloadPanel panel;

    RemoteDownloadListListener(RemoteDownloadPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onRefresh() {
        LoadingManager.showDefaultLoading(panel.activity);
        if (!panel.requesting) {
            panel.offset = 0;
            panel.tasks.clear();
            panel.refreshing = false;
            panel.fetchTasks();
        }
    }

    @Override
    public void onLoadMore() {
        // Example: with totalCount 20 and offset 20 nothing is left, so no request is sent and the
        // footer is stopped instead.
        if (panel.totalCount <= panel.offset) {
            // noMoreDataShown is shared with onNoMoreData, so whichever path fires first shows the
            // toast and the other stays silent.
            if (!panel.noMoreDataShown) {
                panel.noMoreDataShown = true;
                ToastUtil.showToastRes(panel.activity,
                        R.string.app_list_no_more_data);
            }
            panel.listView.stopLoadMore();
        } else {
            LoadingManager.showDefaultLoading(panel.activity);
            panel.refreshing = false;
            panel.listView.setPullLoadEnable(true);
            panel.fetchTasks();
        }
    }

    @Override
    public void onNoMoreData() {
        if (!panel.noMoreDataShown) {
            panel.noMoreDataShown = true;
            ToastUtil.showToastRes(panel.activity, R.string.app_list_no_more_data);
        }
    }

}
