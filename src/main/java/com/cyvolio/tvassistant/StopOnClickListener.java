/*
 * Click handler that asks the shared BoxAppManager to refresh, whichever view was clicked.
 */
package com.cyvolio.tvassistant;

import android.view.View;

import com.cyvolio.tvassistant.core.BoxAppManager;

class StopOnClickListener implements View.OnClickListener {

	final AppListAdapter adapter;

	StopOnClickListener(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
        BoxAppManager.getInstance().refresh();
	}
}
