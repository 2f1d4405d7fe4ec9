/*
 * Receives the device search result and links each server in the probe's current list to the found
 * Device with the same IP.
 */
package com.cyvolio.tvassistant.bind;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceSearchCallback;
import com.cyvolio.tvassistant.core.scan.RemoteServer;

import java.util.ArrayList;
import java.util.Iterator;

class ProbeResultCallback implements DeviceSearchCallback {
    final LANRemoteServerProbe probe;

    ProbeResultCallback(LANRemoteServerProbe probe) {
        this.probe = probe;
    }

    @Override
    public void onSearchResult(boolean scanning, ArrayList foundDevices) {
        // For each server, the first found device whose ip equals server.ip is stored in
        // server.device, and the inner loop stops. Servers with a null ip or no match keep their
        // existing device. For example, with servers at .2 and .5 and a device only at .5, only
        // the .5 server is linked. No listener is notified; the change shows when the adapter next
        // builds that row.
        Iterator serverIterator = probe.devices.iterator();
        do {
            if (!serverIterator.hasNext())
                break;
            RemoteServer server = (RemoteServer) serverIterator.next();
            Iterator deviceIterator = foundDevices.iterator();
            do {
                if (!deviceIterator.hasNext())
                    break;
                Device device = (Device) deviceIterator.next();
                if (server.ip != null && server.ip.equals(device.ip)) {
                    server.device = device;
                    break;
                }
            } while (true);
        } while (true);
    }
}
