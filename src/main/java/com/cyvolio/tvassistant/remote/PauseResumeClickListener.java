/*
 * Pause/start button in the operate menu. When the device's online value is 1, it pauses a status
 * 0 task or starts a status 9 or 10 task, which matches the label createOperateMenu chose;
 * otherwise it shows the busy dialog.
 */
package com.cyvolio.tvassistant.remote;

import android.view.View;

import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;

class PauseResumeClickListener implements View.OnClickListener {

	final RemoteTaskAdapter adapter;
	final XLRC_REMOTETASK task;

	PauseResumeClickListener(RemoteTaskAdapter adapter, final XLRC_REMOTETASK task) {
		this.adapter = adapter;
		this.task = task;
	}

	@Override
	public void onClick(View v) {
		if (adapter.device.getDeviceInfo().online == 1) {
			if (task.status == 0) {
				adapter.pauseTask(task, v);
			} else if ((task.status == 9) || (task.status == 10)) {
				adapter.startTask(task, v);
			}
		} else {
			adapter.showBusyDialog();
		}
		// The menu collapses in every case, including statuses that match neither branch.
		adapter.selectedPosition = -1;
		adapter.notifyDataSetChanged();
	}
}
