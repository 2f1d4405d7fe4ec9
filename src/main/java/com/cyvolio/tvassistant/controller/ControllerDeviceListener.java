/*
 * Reacts to device events for ControllerActivity by replacing or dropping its ControllerManager
 * and by updating the action bar title.
 */
package com.cyvolio.tvassistant.controller;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceEventListener;

class ControllerDeviceListener implements DeviceEventListener {
	final ControllerActivity activity;
	ControllerDeviceListener(ControllerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onConnected(int index, int peerIndex, Device device) {

		activity.device = device;
		// Uses the deviceIndex the activity already holds, which ControllerConnectListener sets,
		// not the index or peerIndex passed here.
		activity.controllerManager = new ControllerManager(activity.device, activity.deviceIndex);

		// Shows the raw device name here, not the display name that the connect listener shows.
		activity.setActionBarTitle(device.getDeviceName());
	}

	@Override
	public void onConnecting(int retCode, Device device) {

		activity.setActionBarTitle(activity.getResources().getString(
				R.string.title_connecting_box));
	}

	@Override
	public void onDisconnected(Device device, int index) {
		activity.device = null;
		activity.controllerManager = null;

		activity.setActionBarTitle(activity.getResources().getString(
				R.string.title_not_connected));
	}
}
