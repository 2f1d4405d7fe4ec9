/*
 * Stand-in for CyberGarage UPnP (org.cybergarage.upnp.ControlPoint), which is not served: a small
 * working control point. start() opens a UDP socket and searches; search() sends an SSDP M-SEARCH
 * for root devices. The description at the LOCATION of each new answer is read and the device is
 * announced as added. A device that has not answered again within its lease (CACHE-CONTROL
 * max-age) is announced as removed at the next search.
 * The search goes to the SSDP group 239.255.255.250:1900. Where multicast can't run, the system
 * property org.cybergarage.upnp.ssdp=host:port sends it to that address instead (a loopback one).
 */
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ControlPoint {

    public static final String SSDP_ADDRESS_PROPERTY = "org.cybergarage.upnp.ssdp";
    private static final String SSDP_GROUP = "239.255.255.250:1900";
    private static final int DEFAULT_LEASE_SECONDS = 1800;

    private final List<DeviceChangeListener> listeners = new CopyOnWriteArrayList<DeviceChangeListener>();
    /** Known root devices by UDN, with the time their lease ends. */
    private final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    private final Map<String, Long> leaseEnds = new LinkedHashMap<String, Long>();
    private DatagramSocket socket;

    public void addDeviceChangeListener(DeviceChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized boolean start() {
        if (socket == null) {
            try {
                socket = new DatagramSocket();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            Thread receiver = new Thread(new SearchAnswerReader(this, socket), "ssdp-search");
            receiver.setDaemon(true);
            receiver.start();
        }
        return search();
    }

    public synchronized boolean stop() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        devices.clear();
        leaseEnds.clear();
        return true;
    }

    public boolean search() {
        for (Device gone : dropExpired()) {
            for (DeviceChangeListener listener : listeners) {
                listener.deviceRemoved(gone);
            }
        }
        DatagramSocket out;
        synchronized (this) {
            out = socket;
        }
        if (out == null) {
            return false;
        }
        String target = System.getProperty(SSDP_ADDRESS_PROPERTY, SSDP_GROUP);
        int colon = target.lastIndexOf(':');
        byte[] message = ("M-SEARCH * HTTP/1.1\r\nHOST: " + SSDP_GROUP + "\r\nMAN: \"ssdp:discover\"\r\n"
                + "MX: 3\r\nST: upnp:rootdevice\r\n\r\n").getBytes();
        try {
            out.send(new DatagramPacket(message, message.length, new InetSocketAddress(
                    target.substring(0, colon), Integer.parseInt(target.substring(colon + 1)))));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private synchronized List<Device> dropExpired() {
        List<Device> gone = new ArrayList<Device>();
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Long>> it = leaseEnds.entrySet().iterator(); it.hasNext();) {
            Map.Entry<String, Long> lease = it.next();
            if (lease.getValue() < now) {
                it.remove();
                gone.add(devices.remove(lease.getKey()));
            }
        }
        return gone;
    }

    /** Called by the reader with each search answer; a new device is read and announced. */
    void onSearchAnswer(String answer) {
        Map<String, String> headers = new LinkedHashMap<String, String>();
        for (String line : answer.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toUpperCase(Locale.US), line.substring(colon + 1).trim());
            }
        }
        String location = headers.get("LOCATION");
        String usn = headers.get("USN");
        if (!answer.startsWith("HTTP/1.1 200") || location == null || usn == null) {
            return;
        }
        String udn = usn.contains("::") ? usn.substring(0, usn.indexOf("::")) : usn;
        long leaseEnd = System.currentTimeMillis() + 1000L * leaseSeconds(headers.get("CACHE-CONTROL"));
        synchronized (this) {
            if (devices.containsKey(udn)) {
                leaseEnds.put(udn, leaseEnd);
                return;
            }
        }
        Device device;
        try {
            device = new Device(location);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        synchronized (this) {
            if (socket == null || devices.containsKey(udn)) {
                return;
            }
            devices.put(udn, device);
            leaseEnds.put(udn, leaseEnd);
        }
        for (DeviceChangeListener listener : listeners) {
            listener.deviceAdded(device);
        }
    }

    private static int leaseSeconds(String cacheControl) {
        if (cacheControl != null && cacheControl.contains("max-age=")) {
            try {
                return Integer.parseInt(cacheControl.substring(cacheControl.indexOf("max-age=") + 8).trim());
            } catch (NumberFormatException e) {
                return DEFAULT_LEASE_SECONDS;
            }
        }
        return DEFAULT_LEASE_SECONDS;
    }
}
