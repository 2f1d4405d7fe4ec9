/*
 * Click handler that removes the reward header and turns the feature off through SettingsManager,
 * unlike ReloadClickListener, which only removes the header.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.setting.SettingsManager;

class RewardDismissClickListener implements View.OnClickListener {
    final RemoteDeviceListView controller;

    RewardDismissClickListener(RemoteDeviceListView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.removeRewardHeader();
        SettingsManager.getInstance().setFeatureEnabled(false);
    }
}
