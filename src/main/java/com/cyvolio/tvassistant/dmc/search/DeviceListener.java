/*
 * Callback interface that DeviceRegistry invokes with a renderer Device.
 */
package com.cyvolio.tvassistant.dmc.search;

import org.cybergarage.upnp.Device;

public interface DeviceListener {

	public void onDeviceFound(Device device);

}
