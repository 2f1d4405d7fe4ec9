/*
 * Receives the resource-detail reply, hides the loading indicator at once and posts the result to
 * the activity's handler, where DetailResponseRunnable applies it.
 */
package com.cyvolio.tvassistant.search;

import com.cyvolio.tvassistant.protocol.ResponseCallback;
import com.cyvolio.tvassistant.ui.LoadingManager;

class DetailResponseCallback implements ResponseCallback {

    final ResourceDetailActivity activity;

    DetailResponseCallback(ResourceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int what, Object response) {
        LoadingManager.dismissLoading();
        activity.handler.post(new DetailResponseRunnable(this, what, response));
    }
}
