/*
 * Empty marker type with no fields; only its class identifies it.
 */
package com.cyvolio.tvassistant.event;

public class DeviceListDataChangedEvent
{
	public DeviceListDataChangedEvent()
	{

	}
}
