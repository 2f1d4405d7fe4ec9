/*
 * Stand-in for the airkan common service model (com.evlerio.airkan.common.ServiceInfo): one mDNS
 * service as the MiLink discovery service keeps it.
 */
package com.evlerio.airkan.common;

import com.evlerio.airkan.common.aidl.ParcelService;

public class ServiceInfo {

    public String name;
    public String type;
    public int port;
    public String text;
    public String[] addresses;

    public ServiceInfo() {
    }

    public ServiceInfo(ParcelService service) {
        this.name = service.name;
        this.type = service.type;
        this.port = service.port;
        this.text = service.text;
    }

    /** The first address, or null when there is none. */
    public String getIp() {
        return addresses == null || addresses.length == 0 ? null : addresses[0];
    }
}
