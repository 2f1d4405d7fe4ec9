/*
 * Listens for the dismissal of a popup window while holding the search controller; its dismiss
 * handler takes no action.
 */
package com.cyvolio.tvassistant.search;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final SearchController controller;

	PopupDismissListener(SearchController searchController) {
		this.controller = searchController;
	}

	@Override
	public void onDismiss() {
	}
}
