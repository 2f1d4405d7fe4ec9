/*
 * Click listener that dismisses the TaskDetailDialog it was built with. That dialog attaches it to
 * its close button.
 */
package com.cyvolio.tvassistant.remote;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

	final TaskDetailDialog dialog;

	DismissClickListener2(TaskDetailDialog dlg) {
		dialog = dlg;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
