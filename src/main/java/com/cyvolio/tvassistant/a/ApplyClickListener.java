/*
 * Handles the one-click setup button: it closes the dialog, then asks the download task manager to
 * install each app whose item is still selected, passing along the controller's stat info.
 */
package com.cyvolio.tvassistant.a;

import android.view.View;

import com.cyvolio.tvassistant.core.DownloadTaskManager;

class ApplyClickListener implements View.OnClickListener {
	final AppRecommendDialog dialog;

	ApplyClickListener(AppRecommendDialog appRecommendDialog) {
		dialog = appRecommendDialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
		for (AppItem appItem : dialog.appItems) {
            if (appItem.selected) {
                DownloadTaskManager.getInstance().startInstallApp(dialog.context, appItem.appInfo,
                        dialog.controller.statInfo);
            }
        }
	}
}
