/*
 * Applies a resource-detail reply on the handler's thread, either filling the activity's video
 * list or showing a network error.
 */
package com.cyvolio.tvassistant.search;

import com.cyvolio.tvassistant.protocol.SearchResDetailResponse;

class DetailResponseRunnable implements Runnable {

    final int what;

    final Object response;

    final DetailResponseCallback callback;

    DetailResponseRunnable(DetailResponseCallback callback, int what,
            Object response) {
        this.callback = callback;
        this.what = what;
        this.response = response;
    }

    @Override
    public void run() {
        // Only a what of 0 with a non-null response counts as success; a failure code or an empty
        // reply both end in showNetworkError.
        if (this.what == 0) {
            if (response != null) {
                callback.activity.detailResponse = (SearchResDetailResponse) response;
                callback.activity.videos = callback.activity.detailResponse
                        .getVideo_list();
                // ResourceListAdapter reads both videos and detailResponse, so both are set before
                // it is told to redraw.
                callback.activity.videoAdapter.notifyDataSetChanged();
            } else {
                callback.activity.showNetworkError();
            }
        } else {
            callback.activity.showNetworkError();
        }

    }
}
