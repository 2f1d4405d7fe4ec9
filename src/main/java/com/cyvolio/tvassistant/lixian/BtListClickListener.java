/*
 * Retry handler for the BT file list: it hides the empty view, shows the list in its loading state
 * and asks the activity to reload files.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

class BtListClickListener implements View.OnClickListener {
    final LixianBtActivity activity;

    BtListClickListener(LixianBtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.emptyView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        activity.setLoading(true);
        activity.reloadFiles();
    }
}
