/*
 * Opens a ShareRewardDialog tagged with ShareRewardFromType_lixian when the share-reward view is
 * clicked.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

import com.cyvolio.tvassistant.event.OnGetRewardEvent.ShareRewardFromType;
import com.cyvolio.tvassistant.reward.ShareRewardDialog;

class ShareRewardClickListener implements View.OnClickListener {
    final LixianActivity activity;

    ShareRewardClickListener(LixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new ShareRewardDialog(activity, ShareRewardFromType.ShareRewardFromType_lixian).show();
    }
}
