/*
 * Stand-in for the airkan common service registry (com.evlerio.airkan.common.ServiceRegistry): a list
 * of services, looked up exactly, by name and type, or as "similar" (same type at the same address,
 * such as a renamed box).
 */
package com.evlerio.airkan.common;

import com.evlerio.airkan.common.aidl.ParcelDeviceData;

import java.util.ArrayList;
import java.util.List;

public class ServiceRegistry {

    private final List<ServiceInfo> services = new ArrayList<ServiceInfo>();

    public synchronized void add(ServiceInfo info) {
        services.add(info);
    }

    public synchronized void remove(ServiceInfo info) {
        services.remove(info);
    }

    /** The entry with the same name, type, address, port and text. */
    public synchronized ServiceInfo find(ServiceInfo info) {
        for (ServiceInfo s : services) {
            if (same(s.name, info.name) && same(s.type, info.type) && same(s.getIp(), info.getIp())
                    && s.port == info.port && same(s.text, info.text)) {
                return s;
            }
        }
        return null;
    }

    /** The entry of the same type at the same address. */
    public synchronized ServiceInfo findSimilar(ServiceInfo info) {
        for (ServiceInfo s : services) {
            if (same(s.type, info.type) && info.getIp() != null && info.getIp().equals(s.getIp())) {
                return s;
            }
        }
        return null;
    }

    public synchronized ServiceInfo findByNameAndType(String name, String type) {
        for (ServiceInfo s : services) {
            if (same(s.name, name) && same(s.type, type)) {
                return s;
            }
        }
        return null;
    }

    public synchronized List<ServiceInfo> getAll() {
        return new ArrayList<ServiceInfo>(services);
    }

    public synchronized List<ParcelDeviceData> getDevices() {
        List<ParcelDeviceData> devices = new ArrayList<ParcelDeviceData>();
        for (ServiceInfo s : services) {
            devices.add(new ParcelDeviceData(s.name, s.type, s.getIp(), s.text));
        }
        return devices;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
