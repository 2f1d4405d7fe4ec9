/*
 * Callbacks from LANRemoteServerProbe, all made on the main thread, for probe start, probe stop
 * and list updates.
 */
package com.cyvolio.tvassistant.bind;

import com.cyvolio.tvassistant.core.scan.RemoteServer;

import java.util.List;

/**
 * 设备列表变化监听器
 *
 */
public interface ProbeListener {
    void onProbeStarted();
    void onProbeStopped();
    void onDevicesUpdated(List<RemoteServer> devices);
}
