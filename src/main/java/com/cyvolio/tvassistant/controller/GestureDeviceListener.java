/*
 * Keeps GestureControleActivity's sender in step with device events, creating a ControllerManager
 * on connect and clearing it on disconnect, and updates the action bar title.
 */
package com.cyvolio.tvassistant.controller;

import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceEventListener;

class GestureDeviceListener implements DeviceEventListener {
	final GestureControleActivity activity;
	GestureDeviceListener(GestureControleActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onConnected(int index, int peerIndex, Device device) {
		// The peerIndex argument is passed as the device index, unlike ControllerDeviceListener,
		// which uses the activity's stored index.
		activity.sender = new ControllerManager(device, peerIndex);
		activity.setActionBarTitle(device.getDeviceName());
	}
	@Override
	public void onConnecting(int retCode, Device device) {

		activity.setActionBarTitle(activity.getResources().getString(
				R.string.title_connecting_box));
	}

	@Override
	public void onDisconnected(Device device, int index) {
		// Cleared on disconnect; readers null-check sender before sending.
		activity.sender = null;
		activity.setActionBarTitle(activity.getResources().getString(
				R.string.title_not_connected));
	}
}
