/*
 * Detail button of the read-only menu row. It opens the task's detail dialog for the adapter's
 * list type, then collapses the menu by clearing selectedPosition and refreshing the list.
 */
package com.cyvolio.tvassistant.remote;

import android.view.View;

import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;

class DetailButtonClickListener implements View.OnClickListener {

	final RemoteTaskAdapter adapter;
	final XLRC_REMOTETASK task;

	DetailButtonClickListener(RemoteTaskAdapter adapter, XLRC_REMOTETASK task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		adapter.showDetailDialog(task, adapter.listType);
		adapter.selectedPosition = -1;
		adapter.notifyDataSetChanged();
	}
}
