/*
 * Handles the reply to one device probe. A GetSysInfoResponse becomes a new Device, which is added
 * to the scanner's shared list, and the listener receives a copy of the whole list. Replies to
 * probes that DeviceScanner.stop() has cancelled are dropped.
 */
package com.cyvolio.tvassistant.core.scan;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.Device.ConnectState;
import com.cyvolio.tvassistant.core.httpdprotocol.GetSysInfoResponse;
import com.cyvolio.tvassistant.protocol.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

class DeviceProbeCallback implements ResponseCallback {

    final DeviceScanner scanner;
    final DeviceProbe probe;

    DeviceProbeCallback(DeviceScanner scanner, DeviceProbe probe) {
        this.scanner = scanner;
        this.probe = probe;
    }

    @Override
    public void onResult(int error, Object response) {
        // Checked first so that replies arriving after stop() do not refill the cleared list.
        if (!probe.isCancelled()) {
            if (error == 0 && response != null
                    && response instanceof GetSysInfoResponse) {

                GetSysInfoResponse remoteInfo = (GetSysInfoResponse) response;
                Device device = new Device();
                device.ip = probe.getIp();
                device.title = remoteInfo.deviceModel;
                device.state = ConnectState.INIT;
                // Each remote flag counts as true only when it equals 1.
                device.setInstallSupported(remoteInfo.installSupported == 1);
                device.setControllerSupported(remoteInfo.controllerSupported == 1);
                device.setTvdVersion(remoteInfo.tvdVersion);
                // Getting any reply is taken to mean TVS and its server are present, so both are
                // marked true without further checks.
                device.setTVSInstalled(true);
                device.setTvdServerStarted(true);
                LogUtil.debug("[[scan tvd "+device+"]]");
                List<Device> newDevices = new ArrayList<Device>();
                // The add and the copy happen under the list's lock, so the listener gets a
                // snapshot that later replies cannot change; repeated replies from one IP add
                // duplicate entries.
                synchronized (scanner.devices) {
                    scanner.devices.add(device);
                    newDevices.addAll(scanner.devices);
                }

                // The listener is called outside the lock, on whatever thread delivered the reply.
                if (scanner.listener != null) {
                    scanner.listener.onDevicesFound(newDevices);
                }

            }
        }
    }
}
