/*
 * Applies one page of video-list results. On success it updates the count label, appends the page
 * to videos, refreshes the adapter and records the total page count in pageIndex. Whatever the
 * outcome, it then clears loading, hides the loading indicator and completes the footer, which
 * lets the next refresh or load-more run.
 */
package com.cyvolio.tvassistant.video;

import android.view.View;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.protocol.GetCategoryVideoListResponse;
import com.cyvolio.tvassistant.protocol.GetCategoryVideoListResponse.VideoInfo;
import com.cyvolio.tvassistant.ui.LoadingManager;

class VideoListLoadRunnable implements Runnable {

	final VideoListActivity activity;
	final int what;
	final Object obj;

    VideoListLoadRunnable(VideoListActivity activity, int what, Object obj) {
        this.activity = activity;
        this.what = what;
        this.obj = obj;
    }

    @Override
    public void run() {
        if (what == 0 && obj != null) {
            GetCategoryVideoListResponse response = (GetCategoryVideoListResponse) obj;
            VideoInfo info = response.getData();
            activity.countText.setText(String.format(activity.getString(R.string.video_num), info.getTotalVideos(), info.getVideoCategory()));
            activity.countText.setVisibility(View.VISIBLE);
            // Appends rather than replaces; callers clear videos beforehand when they want a fresh
            // list.
            activity.videos.addAll(info.getVideoList());
            activity.adapter.notifyDataSetChanged();

            // LoadMoreRunnable compares offset against this value to decide whether another page
            // exists.
            activity.pageIndex = info.getTotalPages();
        }
        activity.loading = false;
        LoadingManager.dismissLoading();
        activity.refreshView.onFooterComplete();
    }
}
