package com.cyvolio.tvassistant.search;

import com.cyvolio.tvassistant.ui.PullStateListener;

/**
 * Acts only when the state matches the current tab. A state of 0 scrolls the app results to the
 * top; 1 the resource results.
 */
class SearchTabListener implements PullStateListener {

    final SearchIndexActivity activity;

    SearchTabListener(SearchIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int state) {
        if (activity.currentTab != state) {
            return;
        }
        if (state == 0) {
            activity.appResults.scrollToTop();
        } else if (state == 1) {
            activity.resourceResults.scrollToTop();
        }
    }
}
