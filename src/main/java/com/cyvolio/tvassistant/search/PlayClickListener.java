/*
 * Plays a video from the detail list: the activity's shared PlayManager, built on first use,
 * receives the video's URL and size.
 */
package com.cyvolio.tvassistant.search;

import android.view.View;

import com.cyvolio.tvassistant.core.install.PlayManager;
import com.cyvolio.tvassistant.core.install.TaskInfo;
import com.cyvolio.tvassistant.protocol.SearchResDetailResponse.VideoInfo;

class PlayClickListener implements View.OnClickListener {
    final ResourceListAdapter adapter;

    final VideoInfo info;

    PlayClickListener(ResourceListAdapter adapter, VideoInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View arg0) {
        // Built once and kept on the activity, with the result list as its root view, so that
        // later clicks reuse it.
        if (null == adapter.activity.taskPresenter) {
            adapter.activity.taskPresenter = new PlayManager(
                    adapter.activity, adapter.activity.resultList,
                    adapter.activity);
        }
        TaskInfo taskInfo = new TaskInfo(2,
                info.getUrl(), info.getFile_size());
        adapter.activity.taskPresenter.setPlayInfo(taskInfo);
    }
}
