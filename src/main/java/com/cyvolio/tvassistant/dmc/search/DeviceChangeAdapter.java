/*
 * Forwards the control point's device-added and device-removed callbacks to the shared
 * DeviceRegistry, which keeps only renderers.
 */
package com.cyvolio.tvassistant.dmc.search;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.device.DeviceChangeListener;

class DeviceChangeAdapter implements DeviceChangeListener {

  private final SearchThread thread;
  
  DeviceChangeAdapter(SearchThread thread) {
    this.thread = thread;
  }

  @Override
  public void deviceAdded(Device dev) {
    DeviceRegistry.getInstance().addDevice(dev);
  }

  @Override
  public void deviceRemoved(Device dev) {
    DeviceRegistry.getInstance().removeDevice(dev);
  }
}
