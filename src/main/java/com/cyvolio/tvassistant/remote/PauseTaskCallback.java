/*
 * Completes a pause begun by RemoteTaskAdapter.pauseTask. It hides the loading indicator; on event
 * 0 it relabels the clicked menu button and toasts success, and otherwise it toasts the error text
 * from RemoteUtils and returns false.
 */
package com.cyvolio.tvassistant.remote;

import android.view.View;
import android.widget.TextView;

import com.cyvolio.common.remotecontrol.BtFileInfo;
import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.ui.LoadingManager;

class PauseTaskCallback extends RemoteCallback {

	final RemoteTaskAdapter adapter;
	final View view;

	PauseTaskCallback(RemoteTaskAdapter adapter, View v) {
		this.adapter = adapter;
		this.view = v;
	}

	@Override
	public boolean onResult(int event, String deviceId, int dataType, BtFileInfo[] files, XLRemoteDevice device, Object hint) {
		LoadingManager.dismissLoading();
		if (event == 0) {
			// The view is the menu's download button, a TextView. It gets the same label that
			// createOperateMenu shows for statuses 9 and 10, so the button now offers to start.
			TextView t = (TextView) view;
			t.setText("开始");
			ToastUtil.showToast(adapter.context, "任务已暂停");
			return true;
		} else {
			ToastUtil.showToast(adapter.context, "任务暂停失败：" + RemoteUtils.getRemoteOpErrorText(event));
			return false;
		}
	}
}
