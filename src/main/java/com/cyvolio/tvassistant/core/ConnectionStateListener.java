/*
 * Forwards mDNS discovery events to DeviceConnectManager. An added or updated device first
 * triggers a merge of the mDNS devices. Then each connection listener gets onDeviceChanged while
 * the listener list is locked. Removals are ignored.
 */
package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.discovery.MdnsDeviceListener;
import com.cyvolio.tvassistant.discovery.TvdDevice;

class ConnectionStateListener implements MdnsDeviceListener {
	final DeviceConnectManager owner;

	ConnectionStateListener(DeviceConnectManager manager) {
		this.owner = manager;
	}

	@Override
	public void onDeviceAdded(final TvdDevice device) {
		owner.mergeMdnsDevices();

		synchronized (owner.eventListeners) {
			for (ConnectionListener l : owner.eventListeners) {
				l.onDeviceChanged(device);
			}
		}
	}

	@Override
	public void onDeviceUpdated(final TvdDevice device) {
		owner.mergeMdnsDevices();

		synchronized (owner.eventListeners) {
			for (ConnectionListener l : owner.eventListeners) {
				l.onDeviceChanged(device);
			}
		}
	}

	@Override
	public void onDeviceRemoved(TvdDevice device) {

	}

}
