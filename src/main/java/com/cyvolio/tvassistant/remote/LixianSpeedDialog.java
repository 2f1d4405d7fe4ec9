/*
 * Two-button dialog for the lixian speed prompt, owned by a RemoteDownloadBaseActivity. All four
 * texts come from string resources. Only the right button gets a listener, and it opens the remote
 * task settings screen. The activity is kept so that listener can start the screen from it.
 */
package com.cyvolio.tvassistant.remote;

import android.content.Context;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.ui.TwoButtonDialog;

class LixianSpeedDialog extends TwoButtonDialog {

	final RemoteDownloadBaseActivity activity;
	
	public LixianSpeedDialog(RemoteDownloadBaseActivity remoteDownloadBaseActivity, Context context) {
	    super(context);
	    activity = remoteDownloadBaseActivity;
		this.setTitle(activity.getString(R.string.lixian_speed_dialog_title));
		this.setContent(activity.getString(R.string.lixian_speed_dialog_content));
		this.setLeftButtonText(activity.getString(R.string.lixian_speed_dialog_leftBtn));
		this.setRightButtonText(activity.getString(R.string.lixian_speed_dialog_rightBtn));
		setRightClickListener(new LixianSpeedSettingsListener(this, activity));
	}

}
