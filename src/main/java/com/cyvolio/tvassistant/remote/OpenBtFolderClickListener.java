/*
 * Operate button that getView sets only for type 2 tasks outside list type 0. It launches
 * RemoteBtActivity for the task, passing the adapter's context and list type.
 */
package com.cyvolio.tvassistant.remote;

import android.view.View;

import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;

class OpenBtFolderClickListener implements View.OnClickListener {

	final RemoteTaskAdapter adapter;
	final XLRC_REMOTETASK task;

	OpenBtFolderClickListener(RemoteTaskAdapter adapter, final XLRC_REMOTETASK task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		RemoteBtActivity.start(adapter.context, adapter.listType, task);
	}
}
