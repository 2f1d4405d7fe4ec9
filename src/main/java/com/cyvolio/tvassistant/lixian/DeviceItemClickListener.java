/*
 * Handles a tap on one device row: it records the chosen device on the popup, hands it to
 * whichever targets the popup was configured with, then closes the popup.
 */
package com.cyvolio.tvassistant.lixian;

import android.view.View;

import com.cyvolio.tvassistant.event.OnStartDownloadEvent;

import de.greenrobot.event.EventBus;

class DeviceItemClickListener implements View.OnClickListener {

	final RemoteDeviceAdapter adapter;
	final int position;

	DeviceItemClickListener(RemoteDeviceAdapter owner,
			int index) {
		adapter = owner;
		position = index;
	}

	@Override
	public void onClick(View view) {
		// The checks below are independent, so a popup that holds several targets forwards the
		// device to each of them.
		adapter.popup.selectedDevice = adapter.popup.devices[position];
		if (adapter.popup.lixianPage != null) {
			adapter.popup.lixianPage.sendToDevice(adapter.popup.selectedTask,
					adapter.popup.selectedDevice);
		}
		if (adapter.popup.selectedResource != null) {
			adapter.popup.searchHandler.playResource(
					adapter.popup.selectedResource, adapter.popup.selectedDevice);
		}
		if (adapter.popup.selectedKeyword != null) {
			adapter.popup.detailHandler.bindRemoteDevice(
					adapter.popup.selectedKeyword, adapter.popup.selectedDevice);
		}
		// sourceType is 1 only when the popup was built from ResourceDetailActivity; in that case
		// a download-start event is posted on the default EventBus.
		switch (adapter.popup.sourceType) {
		case 1:
			EventBus.getDefault().post(
					new OnStartDownloadEvent("search_detail",
							adapter.popup.selectedDevice));

			break;
		}
		adapter.popup.dismiss();
	}
}
