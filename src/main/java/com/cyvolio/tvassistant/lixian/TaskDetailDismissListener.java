/*
 * Closes the owning TaskDetailDialog when its confirm button is clicked.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

class TaskDetailDismissListener implements View.OnClickListener {

	final TaskDetailDialog dialog;

	TaskDetailDismissListener(TaskDetailDialog owner) {
		dialog = owner;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
