/*
 * Detail entry in the full operate menu. Unlike DetailButtonClickListener, it opens the task's
 * detail dialog without collapsing the menu or refreshing the list.
 */
package com.cyvolio.tvassistant.remote;

import android.view.View;

import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;

class MenuDetailClickListener implements View.OnClickListener {

	final RemoteTaskAdapter adapter;
	final XLRC_REMOTETASK task;

	MenuDetailClickListener(RemoteTaskAdapter adapter, final XLRC_REMOTETASK task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		adapter.showDetailDialog(task, adapter.listType);
	}
}
