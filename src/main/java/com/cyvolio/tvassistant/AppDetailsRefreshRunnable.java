package com.cyvolio.tvassistant;

/**
 * Lets activity.showShareTip() be posted as a Runnable, once the action bar is drawn.
 */
class AppDetailsRefreshRunnable implements Runnable {
    final AppDetailsActivity activity;

    AppDetailsRefreshRunnable(AppDetailsActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        activity.showShareTip();
    }
}
