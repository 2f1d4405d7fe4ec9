/*
 * Stand-in for CyberGarage UPnP (org.cybergarage.upnp.Service), which is not served: one service of
 * a device. Its actions and their arguments come from the service description (SCPD), read on the
 * first getAction.
 */
package org.cybergarage.upnp;

import org.w3c.dom.Element;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Service {

    private final Device device;
    private final String serviceType;
    private final String serviceId;
    private final String scpdUrl;
    private final String controlUrl;
    /** Action name to its arguments in order, each name to "in" or "out". */
    private Map<String, LinkedHashMap<String, String>> actions;

    Service(Device device, Element description) {
        this.device = device;
        serviceType = UPnPXml.text(description, "serviceType");
        serviceId = UPnPXml.text(description, "serviceId");
        scpdUrl = UPnPXml.text(description, "SCPDURL");
        controlUrl = UPnPXml.text(description, "controlURL");
    }

    boolean matches(String name) {
        return name != null && (name.equals(serviceType) || name.equals(serviceId));
    }

    String getServiceType() {
        return serviceType;
    }

    URL getControlURL() throws IOException {
        return device.resolve(controlUrl);
    }

    /** The action the service description names, or null (also when that can't be read). */
    public synchronized Action getAction(String name) {
        if (actions == null) {
            try {
                actions = readActions();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        LinkedHashMap<String, String> arguments = actions.get(name);
        return arguments == null ? null : new Action(this, name, arguments);
    }

    private Map<String, LinkedHashMap<String, String>> readActions() throws IOException {
        Element scpd = UPnPXml.fetch(device.resolve(scpdUrl));
        Map<String, LinkedHashMap<String, String>> found = new HashMap<String, LinkedHashMap<String, String>>();
        for (Element action : UPnPXml.children(UPnPXml.child(scpd, "actionList"), "action")) {
            LinkedHashMap<String, String> arguments = new LinkedHashMap<String, String>();
            for (Element argument : UPnPXml.children(UPnPXml.child(action, "argumentList"), "argument")) {
                arguments.put(UPnPXml.text(argument, "name"), UPnPXml.text(argument, "direction"));
            }
            found.put(UPnPXml.text(action, "name"), arguments);
        }
        return found;
    }
}
