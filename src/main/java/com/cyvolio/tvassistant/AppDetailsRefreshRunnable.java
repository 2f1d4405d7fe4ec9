package com.cyvolio.tvassistant;

/**
 * Lets activity.refresh() be posted as a Runnable.
 */
class AppDetailsRefreshRunnable implements Runnable {
    final AppDetailsActivity activity;

    AppDetailsRefreshRunnable(AppDetailsActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.refresh();
    }
}
