/*
 * Handles the upgrade dialog's confirm button: it dismisses the dialog and starts the shared
 * worker downloading downloadUrl under the app name, unless a download is already running.
 */
package com.cyvolio.tvassistant.upgrade;

import android.content.DialogInterface;

import com.cyvolio.tvassistant.R;

class StartDownloadClickListener implements DialogInterface.OnClickListener {

	final UpgradeChecker owner;

	final String downloadUrl;

	StartDownloadClickListener(UpgradeChecker upgrader, String downloadUrl) {
		owner = upgrader;

		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// Keeps the singleton on the checker so that cancelUpgradeNotification can reach it later.
		owner.upgradeWorker = UpgradeWorker.getInstance();
		if (!owner.upgradeWorker.isDownloading()) {
			String title = owner.activity.getResources().getString(
					R.string.app_name);
			owner.upgradeWorker.startDownload(title, downloadUrl);
		}
	}

}
