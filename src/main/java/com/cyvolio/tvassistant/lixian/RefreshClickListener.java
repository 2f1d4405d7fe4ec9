/*
 * Retry handler for the main task list: it hides the empty view, shows the list in its loading
 * state and reloads it.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final LixianActivity activity;

    RefreshClickListener(LixianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.emptyView.setVisibility(View.GONE);
        activity.taskListView.setVisibility(View.VISIBLE);
        activity.setLoading(true);
        activity.reloadList();
    }
}
