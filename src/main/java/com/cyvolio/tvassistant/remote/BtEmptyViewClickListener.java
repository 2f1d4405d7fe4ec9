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
        // Swaps the empty view for the content after requesting the reload.
        activity.emptyView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
    }
}
