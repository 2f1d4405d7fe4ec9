/*
 * Stand-in for CyberGarage UPnP (org.cybergarage.upnp.Action), which is not served: one action of a
 * service, sent as a SOAP request to the service's control URL. The in arguments go out in the
 * order the service description gives; a 200 answer fills the out arguments, a SOAP fault fails.
 */
package org.cybergarage.upnp;

import org.w3c.dom.Element;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Action {

    private final Service service;
    private final String name;
    private final LinkedHashMap<String, String> directions;
    private final Map<String, String> values = new HashMap<String, String>();

    Action(Service service, String name, LinkedHashMap<String, String> directions) {
        this.service = service;
        this.name = name;
        this.directions = directions;
    }

    /** A name the action does not have is ignored. */
    public void setArgumentValue(String argument, String value) {
        if (directions.containsKey(argument)) {
            values.put(argument, value);
        }
    }

    public void setArgumentValue(String argument, int value) {
        setArgumentValue(argument, Integer.toString(value));
    }

    public String getArgumentValue(String argument) {
        return values.get(argument);
    }

    public boolean postControlAction() {
        StringBuilder body = new StringBuilder();
        body.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n")
                .append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"")
                .append(" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>")
                .append("<u:").append(name).append(" xmlns:u=\"").append(service.getServiceType()).append("\">");
        for (Map.Entry<String, String> argument : directions.entrySet()) {
            if ("in".equals(argument.getValue())) {
                String value = values.get(argument.getKey());
                body.append('<').append(argument.getKey()).append('>')
                        .append(UPnPXml.escape(value == null ? "" : value))
                        .append("</").append(argument.getKey()).append('>');
            }
        }
        body.append("</u:").append(name).append("></s:Body></s:Envelope>");
        try {
            HttpURLConnection connection = UPnPXml.open(service.getControlURL());
            try {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
                connection.setRequestProperty("SOAPACTION", "\"" + service.getServiceType() + "#" + name + "\"");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                Element envelope = UPnPXml.parse(connection.getInputStream());
                Element response = UPnPXml.child(UPnPXml.child(envelope, "Body"), name + "Response");
                if (response == null) {
                    return false;
                }
                for (Element argument : UPnPXml.children(response, null)) {
                    if ("out".equals(directions.get(UPnPXml.name(argument)))) {
                        values.put(UPnPXml.name(argument), argument.getTextContent());
                    }
                }
                return true;
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
