/*
 * Callback that, whatever the result code, removes the device passed with the result from the
 * shared device list.
 */
package com.cyvolio.common.remotecontrol;

class DeviceRemover extends RemoteCallback {
	final XLRemoteDevice device;

	DeviceRemover(XLRemoteDevice dev) {
		this.device = dev;
	}

	@Override
	public boolean onResult(int errcode, String errstr, int serial,
			XLRemoteDevice dev, Object data) {
		XLRemoteDevice.removeDev(dev);
		return true;
	}

}
