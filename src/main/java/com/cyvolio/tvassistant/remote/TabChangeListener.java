/*
 * Pull-state listener that scrolls a tab's list back to the top when the position it reports
 * equals the activity's current tab.
 */
package com.cyvolio.tvassistant.remote;

import com.cyvolio.tvassistant.ui.PullStateListener;

class TabChangeListener implements PullStateListener {

	final RemoteDownloadBaseActivity activity;

	TabChangeListener(RemoteDownloadBaseActivity remoteDownloadBaseActivity) {
		activity = remoteDownloadBaseActivity;
	}

	@Override
	public void onStateChanged(int position) {
		// only react when the current tab is chosen again
		if (activity.currentTab == position) {
			// Position 0 maps to firstTabView and 1 to taskTabView. Any other position, even if it
			// matches currentTab, does nothing.
			if (position == 0) {
				activity.firstTabView.scrollToTop();
			} else if (position == 1) {
				activity.taskTabView.scrollToTop();
			}
		}
	}
}
