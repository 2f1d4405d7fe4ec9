package com.cyvolio.tvassistant.core;

import com.cyvolio.tvassistant.discovery.TvdDevice;

/**
 * Hears a box found or updated by mDNS discovery.
 */
public interface ConnectionListener {

	public void onDeviceChanged(TvdDevice device);
}
