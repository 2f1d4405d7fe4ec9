/*
 * Pull-to-refresh step: when no load is running it empties the list, resets offset to the first
 * page and reloads. The header is marked complete with the current time either way.
 */
package com.cyvolio.tvassistant.video;

import com.cyvolio.downloadprovider.util.DateUtil;

class RefreshRunnable implements Runnable {

	final VideoListActivity activity;

    RefreshRunnable(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.loading) {
        	activity.videos.clear();
        	activity.offset = 0;
            activity.loadVideos();
        }
        activity.refreshView.onHeaderComplete(DateUtil.getCurrentTime());
    }
}
