/*
 * Receives the result of the popup's device-list request and updates the popup. On success with
 * devices it stores them and refreshes the list; otherwise it shows the not-bound title and the
 * add-device view.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;

class DeviceListCallback extends RemoteCallback {

	final RemoteDevicePopup popup;

	DeviceListCallback(RemoteDevicePopup owner) {
		super();
		popup = owner;
	}

	@Override
	public boolean onResult(int errorCode, String errorDesc, int requestId,
			int flags, XLRemoteDevice[] deviceArray,
			Object userData) {
		// A failure and a successful null result end in the same UI state.
		if (errorCode == 0) {
			if (deviceArray != null) {
				popup.devices = deviceArray;
				popup.titleView.setText("请选择下载设备");
				popup.addDeviceView.setVisibility(View.GONE);
				popup.deviceAdapter.notifyDataSetChanged();
			} else {
				popup.titleView.setText("尚未绑定远程设备");
				popup.addDeviceView.setVisibility(View.VISIBLE);
			}
		} else {
			popup.titleView.setText("尚未绑定远程设备");
			popup.addDeviceView.setVisibility(View.VISIBLE);
		}
		return true;
	}
}
