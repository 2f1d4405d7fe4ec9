/*
 * Dialog button handler that leads from a RemoteDownloadBaseActivity to the screen for creating a
 * download task from a link. The button that was pressed is ignored.
 */
package com.cyvolio.tvassistant.remote;

import android.content.DialogInterface;

class CreateTaskDialogListener implements DialogInterface.OnClickListener {

	final RemoteDownloadBaseActivity activity;

	CreateTaskDialogListener(RemoteDownloadBaseActivity remoteDownloadBaseActivity) {
		activity = remoteDownloadBaseActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// Dismisses first, then starts RemoteCreateTaskActivity with an empty link.
		dialogInterface.dismiss();
		RemoteCreateTaskActivity.launch(activity, "");
	}
}
