/*
 * Holds the MainActivity it was built with and forwards each click to its showConnectDialog
 * method.
 */
package com.cyvolio.tvassistant;

import android.view.View;

class MainTitleClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainTitleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The title bar opens the device list.
     */
    @Override
    public void onClick(View v) {
        activity.showConnectDialog();
    }
}
