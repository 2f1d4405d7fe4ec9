/*
 * Dialog button handler that closes the dialog and then calls retry on the
 * RemoteDownloadBaseActivity.
 */
package com.cyvolio.tvassistant.remote;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

	final RemoteDownloadBaseActivity activity;

	RetryClickListener(RemoteDownloadBaseActivity remoteDownloadBaseActivity) {
		activity = remoteDownloadBaseActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
	    dialogInterface.dismiss();
        activity.retry();
	}
}
