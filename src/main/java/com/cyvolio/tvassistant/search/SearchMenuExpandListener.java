/*
 * Collapsing the search action view closes the history popup if it is showing and then finishes
 * the activity. Both callbacks return true, so expanding and collapsing always proceed.
 */
package com.cyvolio.tvassistant.search;

import android.view.MenuItem;

class SearchMenuExpandListener implements MenuItem.OnActionExpandListener {
	final SearchIndexActivity activity;

	SearchMenuExpandListener(SearchIndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMenuItemActionCollapse(MenuItem item) {
		if (activity.historyPopup != null && activity.historyPopup.isShowing()) {
			activity.historyPopup.dismiss();
		}
		activity.finish();

		return true;
	}

	@Override
	public boolean onMenuItemActionExpand(MenuItem item) {

		return true;
	}
}
