package com.cyvolio.tvassistant;

import android.content.Context;
import android.content.Intent;

import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.common.utils.DataChangeListener;

/**
 * When the network comes back, asks the list's handler (message 1000) to load again.
 */
class AppListDataListener implements DataChangeListener {
    final AppListBase owner;

    AppListDataListener(AppListBase owner) {
        this.owner = owner;
    }

    @Override
    public void onConnectivityChanged(Context context, Intent intent) {
        if (NetworkUtil.isNetworkAvailable(context)) {
            owner.dataHandler.sendEmptyMessage(1000);
        }
    }
}
