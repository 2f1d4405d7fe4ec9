/*
 * Stand-in for CyberGarage UPnP (org.cybergarage.upnp.device.DeviceChangeListener), which is not
 * served: told by the ControlPoint of each root device that appears or goes away.
 */
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.Device;

public interface DeviceChangeListener {

    void deviceAdded(Device dev);

    void deviceRemoved(Device dev);
}
