/*
 * Applies a reported connection state to GestureControleActivity. It stores the index and device,
 * updates the action bar title and sets the shared ConnectFlag, which is true only for CONNECTED.
 * A null device, a failed connection or a disconnect also show the disconnect alert. CONNECTING
 * only changes the title.
 */
package com.cyvolio.tvassistant.controller;

import com.cyvolio.tvassistant.DisconnectAlerts;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.SupportDeviceManager;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectStateListener;

class GestureConnectListener implements DeviceConnectStateListener {
	final GestureControleActivity activity;
	final ConnectFlag state;
	GestureConnectListener(GestureControleActivity activity, ConnectFlag state) {
		this.activity = activity;
		this.state = state;
	}
	@Override
	public void getConnectState(int index, Device device) {
		activity.deviceIndex = index;
		activity.device = device;
		// Null is tested first, so the state comparisons after it cannot dereference a null
		// device.
		if (device == null
				|| device.state == Device.ConnectState.CONNECT_FAIL
				|| device.state == Device.ConnectState.DISCONNECTED) {
			DisconnectAlerts.showDeviceAlert(activity);
			activity.setActionBarTitle(activity.getResources().getString(
					R.string.title_not_connected));
			state.connected = false;
		} else if (device.state == Device.ConnectState.CONNECTING) {
			activity.setActionBarTitle(activity.getResources().getString(
					R.string.title_connecting_box));
			state.connected = false;
		} else if (device.state == Device.ConnectState.CONNECTED) {
			activity.setActionBarTitle(SupportDeviceManager.getInstance(
					activity).getDeviceDisplayName(device));
			state.connected = true;
		}
	}
}
