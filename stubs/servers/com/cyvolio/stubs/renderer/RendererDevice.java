/*
 * Stand-in for a DLNA renderer on the LAN (a TV or box playing what a phone sends; a device, so
 * plain). It answers SSDP searches on its UDP socket, serves its device description and the
 * AVTransport service description over HTTP, and keeps the transport state that the actions
 * SetAVTransportURI, Play, GetPositionInfo and Stop set and read; a request it can't carry out gets
 * a SOAP fault with the UPnP error code. Run alone: java ... com.cyvolio.stubs.renderer.RendererDevice
 * [ssdp port], then point the app's search at it with -Dorg.cybergarage.upnp.ssdp=127.0.0.1:<port>.
 */
package com.cyvolio.stubs.renderer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

public class RendererDevice {

    public static final String DEVICE_TYPE = "urn:schemas-upnp-org:device:MediaRenderer:1";
    public static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";

    private final String friendlyName;
    private final String udn = "uuid:" + UUID.randomUUID();
    private final DatagramSocket ssdp;
    private final HttpServer http;

    private String currentUri = "";
    private String transportState = "NO_MEDIA_PRESENT";
    private long playStart;

    public RendererDevice(String friendlyName, int ssdpPort) throws IOException {
        this.friendlyName = friendlyName;
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ssdp = new DatagramSocket(ssdpPort, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", new Pages());
    }

    public RendererDevice start() {
        http.start();
        Thread responder = new Thread(new SearchResponder(), "renderer-ssdp");
        responder.setDaemon(true);
        responder.start();
        return this;
    }

    public void stop() {
        ssdp.close();
        http.stop(0);
    }

    /** host:port of the search socket, for the system property org.cybergarage.upnp.ssdp. */
    public String getSsdpAddress() {
        return "127.0.0.1:" + ssdp.getLocalPort();
    }

    public synchronized String getCurrentUri() {
        return currentUri;
    }

    public synchronized String getTransportState() {
        return transportState;
    }

    private String location() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/description.xml";
    }

    /**
     * Only answers searches, and answers at once whatever MX asks for; a real UPnP device also
     * sends NOTIFY alive and byebye announcements, which this stub never does.
     */
    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!ssdp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                ssdp.receive(packet);
            } catch (IOException e) {
                return;
            }
            String message = new String(packet.getData(), 0, packet.getLength());
            String st = null;
            for (String line : message.split("\r?\n")) {
                if (line.toUpperCase(Locale.US).startsWith("ST:")) {
                    st = line.substring(3).trim();
                }
            }
            if (!message.startsWith("M-SEARCH") || st == null) {
                continue;
            }
            String usn;
            // For ssdp:all a real device answers once for the root device, its uuid, its device
            // type and each service type; here it sends one rootdevice reply, and a search for the
            // AVTransport service type gets no answer.
            if (st.equals("ssdp:all") || st.equals("upnp:rootdevice") || st.equals(DEVICE_TYPE)) {
                usn = udn + "::" + (st.equals("ssdp:all") ? "upnp:rootdevice" : st);
            } else if (st.equals(udn)) {
                usn = udn;
            } else {
                continue;
            }
            byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: " + location()
                    + "\r\nSERVER: Java UPnP/1.0 StandInRenderer/1.0\r\nST: " + st + "\r\nUSN: " + usn
                    + "\r\n\r\n").getBytes();
            try {
                ssdp.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String description() {
        return "<?xml version=\"1.0\"?>\n<root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                + "<deviceType>" + DEVICE_TYPE + "</deviceType><friendlyName>" + friendlyName + "</friendlyName>"
                + "<manufacturer>stand-in</manufacturer><modelName>renderer</modelName><UDN>" + udn + "</UDN>"
                + "<serviceList><service><serviceType>" + AV_TRANSPORT + "</serviceType>"
                + "<serviceId>urn:upnp-org:serviceId:AVTransport</serviceId><SCPDURL>/AVTransport/scpd.xml</SCPDURL>"
                + "<controlURL>/AVTransport/control</controlURL><eventSubURL>/AVTransport/event</eventSubURL>"
                + "</service></serviceList></device></root>";
    }

    /**
     * Describes only four actions and leaves out the serviceStateTable that UPnP service
     * descriptions carry; other AVTransport actions, such as GetTransportInfo and GetMediaInfo,
     * get fault 401 from act.
     */
    private static String scpd() {
        String[][] actions = {
                {"SetAVTransportURI", "InstanceID", "in", "CurrentURI", "in", "CurrentURIMetaData", "in"},
                {"Play", "InstanceID", "in", "Speed", "in"},
                {"Stop", "InstanceID", "in"},
                {"GetPositionInfo", "InstanceID", "in", "Track", "out", "TrackDuration", "out", "TrackURI", "out",
                        "RelTime", "out", "AbsTime", "out"}};
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?>\n<scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><actionList>");
        for (String[] action : actions) {
            xml.append("<action><name>").append(action[0]).append("</name><argumentList>");
            for (int i = 1; i < action.length; i += 2) {
                xml.append("<argument><name>").append(action[i]).append("</name><direction>").append(action[i + 1])
                        .append("</direction></argument>");
            }
            xml.append("</argumentList></action>");
        }
        return xml.append("</actionList></scpd>").toString();
    }

    /** Carries out one action on the transport; a String[] {code, description} is a fault. */
    private synchronized Object act(String action, Map<String, String> in) {
        if (!"0".equals(in.get("InstanceID"))) {
            return new String[] {"718", "Invalid InstanceID"};
        }
        Map<String, String> out = new LinkedHashMap<String, String>();
        if (action.equals("SetAVTransportURI")) {
            String uri = in.get("CurrentURI");
            if (uri == null || !(uri.startsWith("http://") || uri.startsWith("https://"))) {
                return new String[] {"716", "Resource not found"};
            }
            currentUri = uri;
            transportState = "STOPPED";
        } else if (action.equals("Play") || action.equals("Stop")) {
            if (currentUri.length() == 0) {
                return new String[] {"701", "Transition not available"};
            }
            transportState = action.equals("Play") ? "PLAYING" : "STOPPED";
            playStart = System.currentTimeMillis();
        } else if (action.equals("GetPositionInfo")) {
            long seconds = transportState.equals("PLAYING") ? (System.currentTimeMillis() - playStart) / 1000 : 0;
            String time = String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
            out.put("Track", currentUri.length() == 0 ? "0" : "1");
            out.put("TrackDuration", "NOT_IMPLEMENTED");
            out.put("TrackURI", currentUri);
            out.put("RelTime", time);
            out.put("AbsTime", time);
        } else {
            return new String[] {"401", "Invalid Action"};
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private Reply control(HttpExchange exchange) throws IOException {
        Element action;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(exchange.getRequestBody()).getDocumentElement();
            action = firstElement(firstElement(envelope));
        } catch (Exception e) {
            return new Reply(400, "text/plain", "not a SOAP request");
        }
        if (action == null) {
            return new Reply(400, "text/plain", "no action");
        }
        Map<String, String> in = new HashMap<String, String>();
        for (Node node = action.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                in.put(node.getLocalName(), node.getTextContent());
            }
        }
        Object result = act(action.getLocalName(), in);
        String body;
        int status;
        if (result instanceof String[]) {
            String[] fault = (String[]) result;
            status = 500;
            body = "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
                    + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + fault[0]
                    + "</errorCode><errorDescription>" + fault[1] + "</errorDescription></UPnPError></detail></s:Fault>";
        } else {
            status = 200;
            StringBuilder response = new StringBuilder("<u:" + action.getLocalName() + "Response xmlns:u=\""
                    + AV_TRANSPORT + "\">");
            for (Map.Entry<String, String> value : ((Map<String, String>) result).entrySet()) {
                response.append('<').append(value.getKey()).append('>').append(value.getValue()
                        .replace("&", "&amp;").replace("<", "&lt;")).append("</").append(value.getKey()).append('>');
            }
            body = response.append("</u:").append(action.getLocalName()).append("Response>").toString();
        }
        return new Reply(status, "text/xml; charset=\"utf-8\"", "<?xml version=\"1.0\"?>\n<s:Envelope"
                + " xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>" + body
                + "</s:Body></s:Envelope>");
    }

    private static Element firstElement(Element parent) {
        for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static final class Reply {
        final int status;
        final String type;
        final String body;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final class SearchResponder implements Runnable {
        @Override
        public void run() {
            answerSearches();
        }
    }

    private final class Pages implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            Reply reply;
            if (path.equals("/description.xml")) {
                reply = new Reply(200, "text/xml", description());
            } else if (path.equals("/AVTransport/scpd.xml")) {
                reply = new Reply(200, "text/xml", scpd());
            } else if (path.equals("/AVTransport/control") && exchange.getRequestMethod().equals("POST")) {
                reply = control(exchange);
            } else {
                // The description advertises /AVTransport/event, but a GENA SUBSCRIBE there lands
                // here and gets 404, where a real renderer accepts event subscriptions.
                reply = new Reply(404, "text/plain", "not found");
            }
            byte[] bytes = reply.body.getBytes("UTF-8");
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }

    public static void main(String[] args) throws IOException {
        RendererDevice device = new RendererDevice("Stand-in Renderer", args.length > 0 ? Integer.parseInt(args[0]) : 1900)
                .start();
        System.out.println("renderer stand-in: search it with -D" + "org.cybergarage.upnp.ssdp=" + device.getSsdpAddress()
                + ", description at " + device.location());
    }
}
