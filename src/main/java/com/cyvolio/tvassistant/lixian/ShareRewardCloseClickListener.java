/*
 * Closes the share-reward tip. It hides the view, turns the feature off through SettingsManager
 * and posts OnShareRewardDialogCloseEvent to other EventBus subscribers.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

import com.cyvolio.tvassistant.event.OnShareRewardDialogCloseEvent;
import com.cyvolio.tvassistant.setting.SettingsManager;

import de.greenrobot.event.EventBus;

class ShareRewardCloseClickListener implements View.OnClickListener {
    final LixianActivity activity;

    ShareRewardCloseClickListener(LixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.rewardTipsView.setVisibility(View.GONE);
        SettingsManager.getInstance().setFeatureEnabled(false);
        EventBus.getDefault().post(new OnShareRewardDialogCloseEvent());
    }
}
