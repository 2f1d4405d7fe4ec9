package com.cyvolio.tvassistant.search;

import com.cyvolio.tvassistant.ui.PullStateListener;

/**
 * Acts only when the state matches the current tab. A state of 0 scrolls results to the top; 1
 * refreshes the list.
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
            activity.resultFragment.scrollToTop();
        } else if (state == 1) {
            activity.listFragment.refreshList();
        }
    }
}
