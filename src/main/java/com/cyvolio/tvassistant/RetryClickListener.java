package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.discovery.MdnsDiscovery;
import com.cyvolio.tvassistant.stat.StatEvents;

/**
 * Shared by the retry button and the refresh icon. When Wi-Fi is off, checkWifi shows its alert
 * and nothing else happens. Otherwise it drops a pending MSG_DISMISS_AND_TEST and starts the same
 * scan plus mDNS restart that autoConnect falls back to.
 */
class RetryClickListener implements View.OnClickListener {
    final DeviceManagerPopupWindow owner;

    RetryClickListener(DeviceManagerPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.checkWifi()) {
            StatEvents.reportUserScanTv(owner.activity);
            if (owner.handler != null)
                owner.handler.removeMessages(DeviceManagerPopupWindow.MSG_DISMISS_AND_TEST);
            DeviceConnectManager.getInstance().startScan();
            MdnsDiscovery.getInstance().restartAsync();
        }
    }
}
