/*
 * A connectivity callback that only posts to the category controller's handler, so the reload runs
 * on that handler's thread.
 */
package com.cyvolio.tvassistant;

import android.content.Context;
import android.content.Intent;

import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.common.utils.DataChangeListener;

/**
 * When the network comes back, asks CategoryHandler (message 1000) to load the categories again.
 */
class CategoryDataChangeListener implements DataChangeListener {
    final CategoryController controller;

    CategoryDataChangeListener(CategoryController ctrl) {
        controller = ctrl;
    }

    @Override
    public void onConnectivityChanged(Context context, Intent intent) {
        // A lost network sends nothing, and only a connected active network sends message 1000.
        // Repeated broadcasts while the network is up can send it more than once.
        if (NetworkUtil.isNetworkAvailable(context)) {
            controller.handler.sendEmptyMessage(1000);
        }
    }
}
