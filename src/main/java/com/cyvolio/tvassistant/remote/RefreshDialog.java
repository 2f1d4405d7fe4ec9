/*
 * Builds a two-button dialog whose left button closes the settings screen and whose right button
 * asks that screen to query the device config again.
 */
package com.cyvolio.tvassistant.remote;

import android.content.Context;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.ui.TwoButtonDialog;

class RefreshDialog extends TwoButtonDialog {
    final RemoteDownloadTaskSettingActivity activity;
    
    public RefreshDialog(RemoteDownloadTaskSettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
        setTitle(activity.getString(R.string.remote_setting_refresh_dialog_title));
        setContent(activity.getString(R.string.remote_setting_refresh_dialog_content));
        setLeftButtonText(activity.getString(R.string.remote_setting_refresh_dialog_leftBtn));
        setRightButtonText(activity.getString(R.string.remote_setting_refresh_dialog_rightBtn));
        // Back presses and outside touches are both turned off, so the dialog only goes away
        // through one of its two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setLeftClickListener(new RefreshDialogOkListener(this, activity, context));
        setRightClickListener(new RefreshDialogRetryListener(this, activity));
    }

}
