/*
 * Dialog button handler that does nothing but dismiss the dialog whose button was clicked.
 */
package com.cyvolio.tvassistant.remote;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	
	final RemoteDownloadTaskSettingActivity activity;
	
	DismissClickListener(RemoteDownloadTaskSettingActivity a) {
		this.activity = a;
	}
	
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
	}
}
