/*
 * Stand-in for CyberGarage UPnP (org.cybergarage.upnp.Device), which is not served: a root device
 * as its description, read from the LOCATION of its search answer, gives it: friendly name, type,
 * UDN and services.
 */
package org.cybergarage.upnp;

import org.w3c.dom.Element;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Device {

    private final String location;
    private final URL base;
    private final String deviceType;
    private final String friendlyName;
    private final String udn;
    private final List<Service> services = new ArrayList<Service>();

    Device(String location) throws IOException {
        this.location = location;
        Element root = UPnPXml.fetch(new URL(location));
        String urlBase = UPnPXml.text(root, "URLBase");
        this.base = new URL(urlBase == null || urlBase.length() == 0 ? location : urlBase);
        Element device = UPnPXml.child(root, "device");
        if (device == null) {
            throw new IOException(location + " describes no device");
        }
        deviceType = UPnPXml.text(device, "deviceType");
        friendlyName = UPnPXml.text(device, "friendlyName");
        udn = UPnPXml.text(device, "UDN");
        for (Element service : UPnPXml.children(UPnPXml.child(device, "serviceList"), "service")) {
            services.add(new Service(this, service));
        }
    }

    URL resolve(String path) throws MalformedURLException {
        return new URL(base, path);
    }

    public String getLocation() {
        return location;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getUDN() {
        return udn;
    }

    /** The service of that type or id, or null. */
    public Service getService(String name) {
        for (Service service : services) {
            if (service.matches(name)) {
                return service;
            }
        }
        return null;
    }
}
