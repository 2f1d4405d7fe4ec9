/*
 * Callback that receives the supported-device list each time one is loaded from the cache or the
 * network.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.protocol.DeviceInfo;

import java.util.ArrayList;

public abstract interface SupportDeviceListObserver
{
  public abstract void onSupportDeviceListLoaded(ArrayList<DeviceInfo> deviceinfo);
}
