/*
 * Right-button handler of LixianSpeedDialog. It dismisses the dialog, then starts
 * RemoteDownloadTaskSettingActivity.
 */
package com.cyvolio.tvassistant.remote;

import android.content.DialogInterface;

class LixianSpeedSettingsListener implements DialogInterface.OnClickListener {
	final LixianSpeedDialog dialog;
	final RemoteDownloadBaseActivity activity;	
	
	LixianSpeedSettingsListener(LixianSpeedDialog lixianSpeedDialog, RemoteDownloadBaseActivity remoteDownloadBaseActivity) {
		dialog = lixianSpeedDialog;
		activity = remoteDownloadBaseActivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int which) {
		dialoginterface.dismiss();
		// Starts from the dialog's activity field. LixianSpeedDialog passes that same activity
		// into this listener too.
		RemoteDownloadTaskSettingActivity.start(dialog.activity);
	}
}
