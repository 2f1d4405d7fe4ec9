/*
 * Opens VideoDetailActivity for the tapped list entry, passing its play URL;
 * VideoListAdapter.getView binds one instance to each row's Video.
 */
package com.cyvolio.tvassistant.video;

import android.view.View;

import com.cyvolio.tvassistant.protocol.GetCategoryVideoListResponse.Video;

class VideoItemClickListener implements View.OnClickListener {

	final VideoListAdapter adapter;
	final Video video;

	VideoItemClickListener(VideoListAdapter adapter, Video video) {
		this.adapter = adapter;
		this.video = video;
	}

	@Override
	public void onClick(View view) {
		VideoDetailActivity.start(adapter.activity, video.getPlayURL());
	}
}
