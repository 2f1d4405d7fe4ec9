/*
 * Probes given IP addresses for the device service by sending system-info requests through
 * RequestDispatcher. DeviceProbeCallback turns each reply into a Device and reports it together
 * with the whole list found so far. stop() clears the found devices and cancels every outstanding
 * probe.
 */
package com.cyvolio.tvassistant.core.scan;

import android.text.TextUtils;

import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.httpdprotocol.GetSysInfoRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 远程设备扫描
 */
public class DeviceScanner {


    DeviceListener listener = null;
    /**
     * Shared with DeviceProbeCallback and always touched under its own lock.
     */
    List<Device> devices = new ArrayList<Device>();
    private List<DeviceProbe> probes = new ArrayList<DeviceProbe>();


    public DeviceScanner() {
    }

    /**
     * 向设备发送系统信息请求
     */
    private void probeDevice(final DeviceProbe probe) {
        // A null or empty address is still registered as a probe, but no request is sent for it,
        // so it never reports.
        if(!TextUtils.isEmpty(probe.getIp())){
            // Every probe uses the fixed port 7931.
            GetSysInfoRequest request = new GetSysInfoRequest(probe.getIp(),7931);
            request.callback = new DeviceProbeCallback(DeviceScanner.this,probe);
            RequestDispatcher.getInstance().send(request);
        }
    }


    /**
     * 检测指定IP地址是否有远程服务
     */
    public DeviceProbe probe(String ip) {
        DeviceProbe probe = new DeviceProbe(ip);
        synchronized (probes) {
            this.probes.add(probe);
        }
        // The probe is registered before the request goes out, so stop() can cancel it however
        // quickly the reply comes.
        probeDevice(probe);
        return probe;
    }

    /**
     * 设置扫描结果监听器
     */
    public void setListener(DeviceListener listener) {
        this.listener = listener;
    }

    /**
     * 停止扫描
     */
    public void stop() {
        synchronized (devices) {
            this.devices.clear();
        }
        synchronized (probes) {
            for (DeviceProbe probe : this.probes) {
                probe.cancel();
            }
            this.probes.clear();
        }
    }

}
