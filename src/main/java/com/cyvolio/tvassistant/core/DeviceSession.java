/*
 * Remembers which Device is bound to which connection id, and answers whether a given id reaches a
 * connected device.
 */
package com.cyvolio.tvassistant.core;

public class DeviceSession
{
	public Device device;
	public int connectId;

	public void bind(int connectId, Device device)
	{
		this.device = device;
		this.connectId = connectId;
	}

	public boolean isConnectedTo(int connectId) {
		if (connectId == this.connectId && this.device != null
				&& device.state == Device.ConnectState.CONNECTED) {
			return true;
		}
		// A connected Milink device counts as connected for any connection id.
		return this.device != null && device.isMilinkDevice()
				&& device.state == Device.ConnectState.CONNECTED;
	}
}
