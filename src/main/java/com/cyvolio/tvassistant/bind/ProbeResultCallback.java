package com.cyvolio.tvassistant.bind;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceSearchCallback;
import com.cyvolio.tvassistant.core.scan.RemoteServer;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Links each probed RemoteServer to the first Device with the same IP; servers with a null IP or
 * no match keep their current device.
 */
class ProbeResultCallback implements DeviceSearchCallback {
    final LANRemoteServerProbe probe;

    ProbeResultCallback(LANRemoteServerProbe lanremoteserverprobe) {
        probe = lanremoteserverprobe;
    }

    @Override
    public void onSearchResult(boolean flag, ArrayList arraylist) {
        Iterator iterator = probe.devices.iterator();
        do {
            if (!iterator.hasNext())
                break;
            RemoteServer remoteserver = (RemoteServer) iterator.next();
            Iterator iterator1 = arraylist.iterator();
            do {
                if (!iterator1.hasNext())
                    break;
                Device device = (Device) iterator1.next();
                if (remoteserver.ip != null && remoteserver.ip.equals(device.ip)) {
                    remoteserver.device = device;
                    break;
                }
            } while (true);
        } while (true);
    }
}
