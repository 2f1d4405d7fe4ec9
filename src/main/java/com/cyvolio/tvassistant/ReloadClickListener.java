/*
 * Click handler that only removes the controller's reward header and changes no settings, unlike
 * RewardDismissClickListener.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final RemoteDeviceListView controller;

    ReloadClickListener(RemoteDeviceListView controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.removeRewardHeader();
    }
}
