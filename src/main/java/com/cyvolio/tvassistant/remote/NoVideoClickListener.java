/*
 * Handles taps on the panel's empty-state image by restarting the task list from the first page,
 * unless a request is already in flight.
 */
package com.cyvolio.tvassistant.remote;

import android.view.View;

import com.cyvolio.tvassistant.ui.LoadingManager;

class NoVideoClickListener implements View.OnClickListener {

    final RemoteDownloadPanel panel;

    NoVideoClickListener(RemoteDownloadPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        if(!panel.requesting) {
            LoadingManager.showDefaultLoading(panel.activity);
            // Disabling the view blocks repeated taps while the first page loads; this listener
            // never re-enables it.
            v.setClickable(false);
            panel.offset = 0;
            panel.tasks.clear();
            panel.fetchTasks();
        }
    }

}
