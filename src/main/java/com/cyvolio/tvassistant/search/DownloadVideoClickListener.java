/*
 * Starts sending one video to a device: users who are not logged in go to the login screen, and
 * the rest pick a device from a popup.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;

import com.cyvolio.tvassistant.login.LoginActivity;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.protocol.SearchResDetailResponse.VideoInfo;

class DownloadVideoClickListener implements View.OnClickListener {
    final ResourceListAdapter adapter;

    final VideoInfo info;

    DownloadVideoClickListener(ResourceListAdapter adapter, VideoInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View arg0) {
        if (LoginManager.getInstance().getUser() == null) {
            LoginActivity.start(adapter.activity);
        } else {
            // The video is stored on the activity first because the popup opened next does not
            // receive it directly.
            adapter.activity.selectedVideo = info;

            adapter.activity.showDevicePopup();
        }
    }
}
