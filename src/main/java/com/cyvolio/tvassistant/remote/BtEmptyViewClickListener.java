package com.cyvolio.tvassistant.remote;

import android.view.View;

class BtEmptyViewClickListener implements View.OnClickListener {

    final RemoteBtActivity activity;

    BtEmptyViewClickListener(RemoteBtActivity remoteBtActivity) {
        activity = remoteBtActivity;
    }

    @Override
    public void onClick(View view) {
        activity.requestSubTasks();
        // 8 and 0 are View.GONE and View.VISIBLE: swap the empty view for content after requesting
        // reload.
        activity.emptyView.setVisibility(8);
        activity.contentView.setVisibility(0);
    }
}
