/*
 * Confirms a delete by closing the clicked dialog and then calling deleteTask on the adapter held
 * by the confirmation dialog. deleteTask runs the network check, shows the loading indicator and
 * starts the remote removal.
 */
package com.cyvolio.tvassistant.remote;

import android.content.DialogInterface;

import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;

class DeleteDialogOkListener implements DialogInterface.OnClickListener {

	final RemoteTaskAdapter adapter;
	final XLRC_REMOTETASK task;
	final DeleteConfirmDialog dialog;

	DeleteDialogOkListener(DeleteConfirmDialog dialog, RemoteTaskAdapter adapter, XLRC_REMOTETASK task) {
		this.dialog = dialog;
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		dialog.adapter.deleteTask(task);
	}
}
