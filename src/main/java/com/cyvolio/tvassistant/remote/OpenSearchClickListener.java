/*
 * Dialog button handler that leads from a RemoteDownloadBaseActivity into SearchIndexActivity. It
 * ignores which button was pressed.
 */
package com.cyvolio.tvassistant.remote;

import android.content.DialogInterface;

import com.cyvolio.tvassistant.search.SearchIndexActivity;

class OpenSearchClickListener implements DialogInterface.OnClickListener {

	final RemoteDownloadBaseActivity activity;

	OpenSearchClickListener(RemoteDownloadBaseActivity remoteDownloadBaseActivity) {
		activity = remoteDownloadBaseActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// Dismisses first, then opens SearchIndexActivity with an empty string and 2.
		dialogInterface.dismiss();
		SearchIndexActivity.start(activity, "", 2);
	}
}
