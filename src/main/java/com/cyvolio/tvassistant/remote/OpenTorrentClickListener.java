package com.cyvolio.tvassistant.remote;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * The BT choice of the create-task dialog: a file manager picks the torrent, or a dialog says
 * that there is none.
 */
class OpenTorrentClickListener implements DialogInterface.OnClickListener {

	final RemoteDownloadBaseActivity activity;

	OpenTorrentClickListener(RemoteDownloadBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivityForResult(intent, RemoteDownloadBaseActivity.REQUEST_TORRENT);
		} else {
			new NoFileManagerDialog(activity, activity).show();
		}
	}
}
