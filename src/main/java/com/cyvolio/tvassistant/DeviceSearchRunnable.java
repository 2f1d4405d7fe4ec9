/*
 * Runnable that, when run, registers the controller as a listener of the LAN remote server probe
 * singleton.
 */
package com.cyvolio.tvassistant;

import com.cyvolio.tvassistant.bind.LANRemoteServerProbe;

class DeviceSearchRunnable implements Runnable {
    final RemoteDeviceListView controller;

    DeviceSearchRunnable(RemoteDeviceListView controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        LANRemoteServerProbe.getInstance().addListener(controller);
    }
}
