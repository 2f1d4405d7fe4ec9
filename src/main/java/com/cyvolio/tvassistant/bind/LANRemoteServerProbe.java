/*
 * Singleton that turns DeviceManager scan results into device-list updates for registered
 * ProbeListeners, keeping all list and listener state on the main thread. DeviceManager callbacks
 * are posted as messages to a ProbeHandler on the main looper, which then calls updateDevices or
 * stop. The first addListener starts a probe, and later listeners join the running one. A finished
 * scan schedules stop after PROBE_TIMEOUT. Stop notifies and drops every listener and clears the
 * probing flag, so the next addListener starts afresh.
 */
package com.cyvolio.tvassistant.bind;

import android.os.Looper;

import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.scan.DeviceManager;
import com.cyvolio.tvassistant.core.scan.RemoteServer;
import com.cyvolio.tvassistant.core.scan.RemoteServerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 局域网迅雷遥控服务的探测器
 *
 */
public class LANRemoteServerProbe implements RemoteServerListener {
    /**
     * Message codes handled by ProbeHandler; MSG_UPDATE carries the found server list as the
     * message object.
     */
    final static int MSG_UPDATE = 10000;
    final static int MSG_STOP = 20000;
    /**
     * 搜索完成后，延迟停止探测的时间
     */
    private final static int PROBE_TIMEOUT = 5000;

    private List<ProbeListener> listeners = new ArrayList<ProbeListener>();
    /**
     * Latest server list. It is package-visible so ProbeResultCallback can attach matched Device
     * objects to its entries.
     */
    List<RemoteServer> devices = new ArrayList<RemoteServer>();
    /**
     * True from the first addListener until stop; decides whether a new listener starts a probe or
     * joins the running one.
     */
    private boolean probing = false;
    private DeviceManager manager;
    private static LANRemoteServerProbe instance;
    private ProbeHandler handler;

    public static LANRemoteServerProbe getInstance() {
        if(instance == null) {
            instance = new LANRemoteServerProbe();
        }

        return instance;
    }

    private LANRemoteServerProbe() {
        // Tied to the main looper so queued updates and stops run on the thread checkMainThread
        // demands.
        handler = new ProbeHandler(this, Looper.getMainLooper());
        manager = DeviceManager.getInstance();
        manager.registerListener(this);
    }

    /**
     * 更新设备列表，在 handleMessage 方法中（主线程）调用
     */
    void updateDevices(List deviceList) {
        if(deviceList == null) {
            return;
        }

        // The list is replaced wholesale, then devices are queried; ProbeResultCallback later
        // fills server.device on these same objects by matching IPs.
        devices.clear();
        devices.addAll(deviceList);
        DeviceConnectManager.getInstance().queryDevices(new ProbeResultCallback(this));
        for(ProbeListener listener : listeners) {
            listener.onDevicesUpdated(devices);
        }
    }

    /**
     * Listeners are cleared after notification, so each must call addListener again to take part
     * in the next probe.
     */
    final void stop() {
        manager.stopProbe();
        for(ProbeListener listener : listeners) {
            listener.onProbeStopped();
        }
        listeners.clear();
        probing = false;
    }

    /**
     * 验证是否为主线程，避免并发问题
     */
    private void checkMainThread() {
        Looper looper = Looper.myLooper();
        if(looper != Looper.getMainLooper()) {
            throw new IllegalStateException("LANRemoteServerProbe must be invoked from the main thread.");
        }
    }

    public void addListener(ProbeListener listener) {
        checkMainThread();

        if(!listeners.contains(listener)) {
            listeners.add(listener);

            listener.onProbeStarted();
            if(probing) {
                // A joining listener gets the current list at once only if it is non-empty;
                // otherwise it waits for the next MSG_UPDATE.
                if(devices.size() > 0) {
                    listener.onDevicesUpdated(devices);
                }
            } else {
                probing = true;
                // Clearing before startProbe keeps servers from the previous probe from reaching
                // the new listener.
                devices.clear();
                manager.startProbe();
            }
        }
    }

    @Override
    public void onServersFound(List<RemoteServer> deviceList) {
        handler.obtainMessage(MSG_UPDATE, deviceList).sendToTarget();
    }

    /**
     * 搜索完成之后，延迟一段时间停止探测
     */
    @Override
    public void onScanFinished() {
        // Dropping any pending stop first lets repeated scan-finished calls push the stop back;
        // for example, finishes at 0 s and 3 s stop the probe at 8 s, not at 5 s.
        handler.removeMessages(MSG_STOP);
        handler.sendEmptyMessageDelayed(MSG_STOP, PROBE_TIMEOUT);
    }

    public void removeListener(ProbeListener listener) {
        checkMainThread();
        listeners.remove(listener);
    }
}
