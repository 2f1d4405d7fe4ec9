/*
 * Completes a start begun by RemoteTaskAdapter.startTask. It hides the loading indicator; on event
 * 0 it relabels the clicked menu button and toasts success, and otherwise it toasts the
 * RemoteUtils error text and returns false.
 */
package com.cyvolio.tvassistant.remote;

import android.view.View;
import android.widget.TextView;

import com.cyvolio.common.remotecontrol.BtFileInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.ui.LoadingManager;

class StartTaskCallback extends RemoteCallback {

	final RemoteTaskAdapter adapter;
	final View view;

	StartTaskCallback(RemoteTaskAdapter adapter, View v) {
		this.adapter = adapter;
		this.view = v;
	}

	@Override
	public boolean onEvent(int event, String deviceId, int eventId, BtFileInfo[] files, XLRemoteDevice device, Object hint) {
		LoadingManager.dismissLoading();
		if (event == 0) {
			TextView t = (TextView) view;
			// The button takes the label that createOperateMenu shows for status 0, so it now
			// offers to pause.
			t.setText("暂停");
			ToastUtil.showToast(adapter.context, "任务已开始");
			return true;
		} else {
			ToastUtil.showToast(adapter.context, "任务开始失败：" + RemoteUtils.getRemoteOpErrorText(event));
			return false;
		}
	}
}
