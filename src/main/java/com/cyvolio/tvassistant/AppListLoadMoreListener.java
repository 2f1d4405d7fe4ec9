/*
 * Paging listener for the app list: loading more past the last page shows a no-more-data toast
 * once and stops the footer, otherwise it requests the next page unless one is already in flight.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.ui.XListViewListener;

class AppListLoadMoreListener implements XListViewListener {
    private boolean hasShownNoMore;
    final CategoryAppListController controller;

    AppListLoadMoreListener(CategoryAppListController ctrl) {
        controller = ctrl;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // onAppListResult has already advanced page, so with totalPages 3 a page of 4 means every
        // page is loaded.
        if (controller.page > controller.totalPages) {
            if (!controller.categoryActivity.hasShowNoMoreData) {
                controller.categoryActivity.hasShowNoMoreData = true;
                ToastUtil.show(controller.categoryActivity, R.string.app_list_no_more_data);
            }
            controller.handler.post(new StopLoadingRunnable(this));
            return;
        }

        if (!controller.loading) {
            controller.loadAppList();
        }
    }

    @Override
    public void onNoMoreData() {
        // The shared activity flag keeps this toast and the one in onLoadMore from both appearing.
        if (!hasShownNoMore) {
            hasShownNoMore = true;
            if (!controller.categoryActivity.hasShowNoMoreData) {
                controller.categoryActivity.hasShowNoMoreData = true;
                ToastUtil.show(controller.categoryActivity, R.string.app_list_no_more_data);
            }
        }
    }
}
