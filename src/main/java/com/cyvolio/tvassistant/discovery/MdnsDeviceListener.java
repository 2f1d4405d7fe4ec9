/*
 * Receives TvdDevice add, update and remove events from MdnsDiscovery and DiscoverListener.
 */
package com.cyvolio.tvassistant.discovery;

public interface MdnsDeviceListener {
	public void onDeviceAdded(TvdDevice device);
	public void onDeviceUpdated(TvdDevice device);
	public void onDeviceRemoved(TvdDevice device);
}
