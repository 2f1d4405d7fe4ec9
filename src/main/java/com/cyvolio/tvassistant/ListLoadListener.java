/*
 * Handles XListView load-more events for the home controller. It requests the next page while
 * pages remain. Otherwise it shows the no-more-data toast, at most once per activity flag, and
 * stops the loading indicator.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.ui.XListViewListener;

class ListLoadListener implements XListViewListener {
	private boolean noMoreShown;
	final HomeViewController owner;

	ListLoadListener(HomeViewController host) {
		owner = host;
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// page exceeds pageCount once the last page is loaded, for example page 4 with pageCount
		// 3.
		if (owner.page > owner.pageCount) {
			// The flag lives on the activity, so this toast and the one in onNoMoreData are not
			// both shown.
			if (!owner.activity.hasShowNoMoreData) {
				owner.activity.hasShowNoMoreData = true;
				ToastUtil.show(owner.activity, R.string.app_list_no_more_data);
			}
			// 马上stop掉loading state
			owner.handler.post(new StopLoadRunnable(this));
		} else if (!owner.appListRequesting) {
			// 还有下一页，则请求下一页
			owner.loadAppList();
		}
	}

	@Override
	public void onNoMoreData() {
		// noMoreShown limits this listener to one check; the activity flag still blocks a toast
		// already shown elsewhere.
		if (!noMoreShown) {
			noMoreShown = true;
			if (!owner.activity.hasShowNoMoreData) {
				owner.activity.hasShowNoMoreData = true;
				ToastUtil.show(owner.activity, R.string.app_list_no_more_data);
			}
		}
	}
}
