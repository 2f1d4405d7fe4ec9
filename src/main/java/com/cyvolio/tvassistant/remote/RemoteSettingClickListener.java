/*
 * Handles the settings screen's buttons: it steps the maximum running task count within 1 to 3,
 * opens the path popup once the layout is ready, and flips the two toggles.
 */
package com.cyvolio.tvassistant.remote;

import android.view.View;

import com.cyvolio.tvassistant.R;

class RemoteSettingClickListener implements View.OnClickListener {
	final RemoteDownloadTaskSettingActivity activity;
	
	RemoteSettingClickListener(RemoteDownloadTaskSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		// The limits are checked against the number shown in the text view, parsed on every click,
		// so that text must always hold an integer, or any button click throws
		// NumberFormatException.
		int shownCount = Integer.parseInt(activity.maxRunningTaskNumText.getText().toString());
        switch(v.getId()) {
            case R.id.rs_reduce_task_num:
            	if (1 < shownCount) {
            		activity.maxRunningTasks--;
            		activity.maxRunningTaskNumText.setText(String.valueOf(activity.maxRunningTasks));
            	}
                activity.updateTaskButtons();
                break;
            case R.id.rs_add_task_num:
            	if (shownCount < 3) {
            		activity.maxRunningTasks++;
            		activity.maxRunningTaskNumText.setText(String.valueOf(activity.maxRunningTasks));
            	}
            	activity.updateTaskButtons();
                break;
            case R.id.rs_path_drive_parent:
            	if (activity.layoutReady) {
            		activity.showPathPopup();
            	}
                break;
            case R.id.rs_toggleButton_high_speed:
                // toggle() changes the checked state, which fires any OnCheckedChangeListener set
                // on the button.
                activity.highSpeedToggle.toggle();
                break;
			case R.id.rs_toggleButton_lixian:
				activity.lixianToggle.toggle();
				break;
            default:
                break;
        }
	}

}
