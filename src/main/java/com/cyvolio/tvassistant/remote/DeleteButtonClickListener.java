/*
 * Handles the delete button in a task's operate menu. It collapses the menu, then opens a fresh
 * delete confirmation when the device reports online as 1, and otherwise shows the adapter's
 * shared busy dialog.
 */
package com.cyvolio.tvassistant.remote;

import android.view.View;

import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;

class DeleteButtonClickListener implements View.OnClickListener {

	final RemoteTaskAdapter adapter;
	final XLRC_REMOTETASK task;

	DeleteButtonClickListener(RemoteTaskAdapter adapter, XLRC_REMOTETASK task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		adapter.selectedPosition = -1;
		if (adapter.device.getDeviceInfo().online == 1) {
			// adapter.dialog holds only one confirmation, so an earlier one that is still showing
			// is dismissed before it is replaced.
			if ((adapter.dialog != null) && (adapter.dialog.isShowing())) {
				adapter.dialog.dismiss();
			}
			adapter.dialog = new DeleteConfirmDialog(adapter, task);
			adapter.dialog.show();
		} else {
			adapter.showBusyDialog();
		}
		adapter.notifyDataSetChanged();
	}
}
