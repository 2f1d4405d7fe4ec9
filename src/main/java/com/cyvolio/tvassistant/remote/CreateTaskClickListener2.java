/*
 * Click listener that makes the tapped view start task creation by calling createTask on the
 * RemoteCreateTaskActivity it holds.
 */
package com.cyvolio.tvassistant.remote;

import android.view.View;

class CreateTaskClickListener2 implements View.OnClickListener {
	final RemoteCreateTaskActivity activity;

	CreateTaskClickListener2(
			RemoteCreateTaskActivity remoteCreateTaskActivity) {
		activity = remoteCreateTaskActivity;
	}

	@Override
	public void onClick(View view) {
		activity.createTask();
	}
}
