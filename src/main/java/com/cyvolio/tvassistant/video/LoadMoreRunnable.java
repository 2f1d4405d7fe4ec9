/*
 * Load-more step for the list: if no load is running and offset is still below pageIndex, it
 * advances offset and requests the next page; otherwise it closes the footer and shows a
 * no-more-data toast.
 */
package com.cyvolio.tvassistant.video;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ToastUtil;

class LoadMoreRunnable implements Runnable {

	final VideoListActivity activity;

    LoadMoreRunnable(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.loading) {
            // With pageIndex 3 and offset 2, one more request goes out at offset 3; the next call
            // then shows the toast.
            if (activity.offset < activity.pageIndex) {
            	activity.offset++;
            	activity.loadVideos();
            } else {
                activity.refreshView.onFooterComplete();
                ToastUtil.show(activity, R.string.app_list_no_more_data);
            }
        }
    }
}
