/*
 * Single-button StartTvsDialog built from the no_filemanager string resources. The texts are read
 * through the RemoteDownloadBaseActivity, while the passed Activity becomes the dialog's context.
 */
package com.cyvolio.tvassistant.remote;

import android.app.Activity;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.ui.StartTvsDialog;

public class NoFileManagerDialog extends StartTvsDialog{

	final RemoteDownloadBaseActivity activity;

	public NoFileManagerDialog(RemoteDownloadBaseActivity remoteDownloadBaseActivity, Activity context) {
        super(context);
        activity = remoteDownloadBaseActivity;
		this.setTitleText(activity.getString(R.string.no_filemanager_dialog_title));
		this.setContentText(activity.getString(R.string.no_filemanager_dialog_content));
		this.setButtonText(activity.getString(R.string.no_filemanager_dialog_btn));
	}

}
