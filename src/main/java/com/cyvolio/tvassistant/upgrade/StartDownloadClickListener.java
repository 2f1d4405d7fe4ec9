package com.cyvolio.tvassistant.upgrade;

import android.content.DialogInterface;

import com.cyvolio.tvassistant.R;

class StartDownloadClickListener implements DialogInterface.OnClickListener {

	final UpgradeChecker owner;

	final String versionName;

	StartDownloadClickListener(UpgradeChecker upgrader, String versionName) {
		owner = upgrader;

		this.versionName = versionName;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		owner.upgradeWorker = UpgradeWorker.getInstance();
		if (!owner.upgradeWorker.isDownloading()) {
			String title = owner.activity.getResources().getString(
					R.string.app_name);
			owner.upgradeWorker.startDownload(title, versionName);
		}
	}

}
