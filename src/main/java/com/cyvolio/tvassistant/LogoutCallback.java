/*
 * Acts on logout only and ignores a false flag. It returns the controller to its logged-out state:
 * remote devices are dropped and the list redrawn, the static offline count is zeroed and its tips
 * hidden, the tips-clicked flag is cleared, and the reward header is removed when rewardState is
 * 200.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.login.LoginStateListener;
import com.cyvolio.tvassistant.setting.SettingsManager;

class LogoutCallback implements LoginStateListener {
    final RemoteDeviceListView controller;

    LogoutCallback(RemoteDeviceListView controller) {
        this.controller = controller;
    }

    @Override
    public void onLogoutStateChanged(boolean isLogout) {
        if (isLogout) {
            controller.showNoLoginState();
            controller.removeRemoteDevices();
            // Re-sorts the remaining items into the comparator's order before the adapter redraws.
            controller.sortDevices();
            controller.adapter.notifyDataSetChanged();
            RemoteDeviceListView.lixianNum = 0;
            controller.lixianTips.setVisibility(View.GONE);
            SettingsManager.getInstance().setLixianSpaceTipsClicked(false);
            if (controller.rewardState == 200) {
                controller.removeRewardHeader();
            }

        }
    }
}
