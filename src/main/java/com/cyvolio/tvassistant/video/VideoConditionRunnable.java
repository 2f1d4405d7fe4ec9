/*
 * Applies a filter-conditions response: on what == 0 and return code 0 it stores the data in
 * videoConditions. It redraws the condition panel only if that panel is currently showing.
 */
package com.cyvolio.tvassistant.video;

import com.cyvolio.tvassistant.protocol.GetVideoConditionResponse;

class VideoConditionRunnable implements Runnable {

	final VideoListActivity activity;
	final int what;
	final Object obj;

    VideoConditionRunnable(VideoListActivity activity, int what, Object obj) {
        this.activity = activity;
        this.what = what;
        this.obj = obj;
    }

    @Override
    public void run() {
        // Failed or empty responses leave the earlier videoConditions untouched.
        if (what == 0 && obj != null) {
            GetVideoConditionResponse response = (GetVideoConditionResponse) obj;
            if (response.getRtnCode() == 0) {
            	activity.videoConditions = response.getData();
                if (activity.conditionShowing) {
                	activity.showConditions();
                }
            }
        }
    }
}
