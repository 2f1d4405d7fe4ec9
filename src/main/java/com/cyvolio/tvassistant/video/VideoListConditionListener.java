/*
 * Network callback for the condition request, forwarding what and obj unchanged to the activity's
 * postConditionsResult.
 */
package com.cyvolio.tvassistant.video;

import com.cyvolio.tvassistant.protocol.ResponseCallback;

class VideoListConditionListener implements ResponseCallback {

	final VideoListActivity activity;
	
	VideoListConditionListener(VideoListActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onResult(int what, Object obj) {
        activity.postConditionsResult(what, obj);
    }
}
