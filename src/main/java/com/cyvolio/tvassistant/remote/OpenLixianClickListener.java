/*
 * Dialog button handler that dismisses the dialog, then opens LixianActivity for a result if a
 * user is logged in. Otherwise it shows a login prompt toast.
 */
package com.cyvolio.tvassistant.remote;

import android.content.DialogInterface;

import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.lixian.LixianActivity;
import com.cyvolio.tvassistant.login.LoginManager;

class OpenLixianClickListener implements DialogInterface.OnClickListener {

	final RemoteDownloadBaseActivity activity;

	OpenLixianClickListener(RemoteDownloadBaseActivity remoteDownloadBaseActivity) {
		activity = remoteDownloadBaseActivity;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialogInterface.dismiss();
		// A non-null user info from LoginManager is the only logged-in check. The button that was
		// pressed does not matter.
		if (LoginManager.getInstance().getUserInfo() != null) {
			LixianActivity.startForResult(activity, true, 1);
		} else {
			ToastUtil.show(activity, "请登录闪电帐号");
		}
	}
}
