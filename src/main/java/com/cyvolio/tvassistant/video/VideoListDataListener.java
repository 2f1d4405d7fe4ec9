/*
 * Network callback for the video list request, handing what and obj straight to the activity's
 * postVideosResult.
 */
package com.cyvolio.tvassistant.video;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class VideoListDataListener implements ResponseCallback {

	final VideoListActivity activity;
	
	VideoListDataListener(VideoListActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onResult(int what, Object obj) {
        activity.postVideosResult(what, obj);
    }
}
