/*
 * Click listener for the link field of RemoteCreateTaskActivity. It focuses the field and, the
 * first time there is text, selects all of it.
 */
package com.cyvolio.tvassistant.remote;

import android.view.View;

class NameInputClickListener implements View.OnClickListener {
	final RemoteCreateTaskActivity activity;

	NameInputClickListener(RemoteCreateTaskActivity remoteCreateTaskActivity) {
		activity = remoteCreateTaskActivity;
	}

	@Override
	public void onClick(View view) {
        activity.urlEditText.requestFocus();
        int length = activity.urlEditText.getText().toString().length();
        // select the whole text on the first click only
        if(length != 0 && activity.isFirstClick) {
            activity.isFirstClick = false;
            activity.urlEditText.setSelection(0, length);
        }
    }
}
