/*
 * Single-button StartTvsDialog for an offline remote device. The constructor fills the title, body
 * and button text from string resources, so callers only show it.
 */
package com.cyvolio.tvassistant.remote;

import android.content.Context;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.ui.StartTvsDialog;

public class DeviceOfflineDialog extends StartTvsDialog{

	public DeviceOfflineDialog(Context context) {
		super(context);
		setTitleText(context.getString(R.string.device_offline_dialog_title));
		setContentText(context.getString(R.string.device_offline_dialog_content));
		setButtonText(context.getString(R.string.device_offline_dialog_btn));
	}



}
