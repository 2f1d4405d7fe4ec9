/*
 * Handles the two buttons of the remote create-task screen: cancel closes the screen, and create
 * stores the trimmed link in the shared SettingsManager as the pending device name, sets the
 * reward-pending flag, and opens LoadingActivity to act on them.
 */
package com.cyvolio.tvassistant.remote;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.loading.LoadingActivity;
import com.cyvolio.tvassistant.setting.SettingsManager;

class CreateTaskClickListener implements View.OnClickListener {
    final RemoteCreateTaskActivity activity;
    
    CreateTaskClickListener(RemoteCreateTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                activity.finish();
                break;
            case R.id.create:
                // Trimming means input of only spaces counts as empty, and then nothing happens;
                // the create screen is not finished in either case.
                String link = activity.linkEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(link)) {
            	    SettingsManager.getInstance().setRewardPending(true);
            	    SettingsManager.getInstance().setPendingDeviceName(link);
            	    Intent loading = new Intent(activity, LoadingActivity.class);
            	    activity.startActivity(loading);
                }
            default:
                break;
        }
    }

}
