/*
 * Play-to-TV button for movie rows. If the device's online value is 0 it shows the busy dialog;
 * otherwise it passes a TaskInfo built from the task to the adapter's PlayManager and collapses
 * any open menu.
 */
package com.cyvolio.tvassistant.remote;

import android.app.Activity;
import android.view.View;

import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.tvassistant.core.install.PlayManager;
import com.cyvolio.tvassistant.core.install.TaskInfo;

class PlayToTvClickListener implements View.OnClickListener {
	
	final RemoteTaskAdapter adapter;
	final XLRC_REMOTETASK task;
	
	PlayToTvClickListener(RemoteTaskAdapter adapter, final XLRC_REMOTETASK task) {
		this.adapter = adapter;
		this.task = task;
	}
	
	@Override
	public void onClick(final View v) {
		if (adapter.device.getDeviceInfo().online == 0) {
			adapter.showBusyDialog();
		} else {
			if (adapter.panel == null) {
				// The PlayManager is created once per adapter, on the first click, from the
				// clicked view's root view. This cast requires the adapter's context to be an
				// Activity.
				adapter.panel = new PlayManager((Activity) adapter.context, v.getRootView(), adapter.lixianManager);
			}
			// path and name are joined with nothing between them; for example, "/dl/" and "a.mp4"
			// give "/dl/a.mp4".
			TaskInfo info = new TaskInfo(0, task.path + task.name, task, adapter.device);
			adapter.panel.setPlayInfo(info);
			adapter.selectedPosition = -1;
			adapter.notifyDataSetChanged();
		}
	}
}
