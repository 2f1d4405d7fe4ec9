/*
 * Stand-in for a MiLink TV box's UDT port (6093), started on boxes whose BoxState.milink is set,
 * which it also announces as _rc._tcp.local. over mDNS (JmDNS on the box's loopback address).
 * A phone opens a control and a data channel, each a TCP connection that starts with an init
 * packet; every packet is a 16-byte header (0x55, kind, header length at byte 7, payload length at
 * 8-11, source and destination app ids at 12-15) and its payload. A call comes on the control channel
 * as a UDT message (three big-endian lengths, then the header JSON, the body and the tail JSON) whose
 * header names the method and args and carries a verifyCode: the Base64 of the signed JSON
 * {"Timestamp","SecretData","Args"} (the stand-in signer signs nothing). The box answers
 * getSecretData with a new secret for that control channel and refuses any other call whose
 * SecretData or Args do not match. It answers getInstalledPackages, openApp, uninstallApp and
 * installAppstoreApp (the market ids of stubs/data/milink_market.json, with progress reports) from
 * and into its BoxState, on the data channel when the call asks for it; any other method is refused.
 */
package com.cyvolio.stubs.box;

import com.cyvolio.stubs.cloud.StubData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public final class BoxMilink implements Closeable {

    static final int PORT = 6093;
    static final int APP_ID = 1025;
    static final String SERVICE_TYPE = "_rc._tcp.local.";
    static final Charset UTF8 = Charset.forName("UTF-8");

    /** Register with BoxServer.STARTERS.add(BoxMilink.STARTER). */
    public static final BoxServer.Starter STARTER = new BoxServer.Starter() {
        @Override
        public Closeable start(BoxServer box) throws IOException {
            return new BoxMilink(box);
        }
    };

    private final BoxServer box;
    private ServerSocket server;
    private volatile JmDNS jmdns;
    private final List<Socket> sockets = new CopyOnWriteArrayList<Socket>();
    /** Control channels without their data channel yet, by phone address and app id, oldest first. */
    private final Map<String, LinkedList<Channel>> unpaired = new HashMap<String, LinkedList<Channel>>();

    BoxMilink(BoxServer box) throws IOException {
        this.box = box;
        if (!box.state.milink) {
            return;
        }
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(box.ip, PORT));
        new Thread(new Acceptor(), "box-milink-" + box.ip).start();
        new Thread(new Announcer(), "box-mdns-" + box.ip).start();
    }

    @Override
    public void close() throws IOException {
        if (server != null) {
            server.close();
        }
        for (Socket socket : sockets) {
            socket.close();
        }
        if (jmdns != null) {
            new Thread(new Closer(jmdns), "box-mdns-close-" + box.ip).start();
        }
    }

    /** Closes the box's JmDNS in the background, as that waits for its goodbye announcements. */
    private static class Closer implements Runnable {
        private final JmDNS dns;

        Closer(JmDNS dns) {
            this.dns = dns;
        }

        @Override
        public void run() {
            try {
                dns.close();
            } catch (IOException e) {
                // closed already
            }
        }
    }

    /** One TCP channel of a phone. */
    private final class Channel {
        final Socket socket;
        final OutputStream out;
        int phoneAppId;
        boolean control;
        Channel data;
        String secret;

        Channel(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        /** One packet; a phone that is gone is dropped. */
        synchronized void send(byte[] payload) {
            ByteBuffer header = ByteBuffer.allocate(16);
            header.put(0, (byte) 0x55).put(1, (byte) 0x10).put(7, (byte) 16).putInt(8, payload.length);
            header.putShort(12, (short) APP_ID).putShort(14, (short) phoneAppId);
            try {
                out.write(header.array());
                out.write(payload);
                out.flush();
            } catch (IOException e) {
                closeQuietly(socket);
            }
        }
    }

    private class Announcer implements Runnable {
        @Override
        public void run() {
            try {
                JmDNS dns = JmDNS.create(InetAddress.getByName(box.ip), "milinkbox" + box.ip.replace('.', '-'));
                jmdns = dns;
                String name = box.state.model + " " + box.ip.substring(box.ip.lastIndexOf('.') + 1);
                dns.registerService(ServiceInfo.create(SERVICE_TYPE, name, PORT, "udt=" + PORT));
                if (server.isClosed()) {
                    dns.close();
                }
            } catch (IOException e) {
                System.err.println("box " + box.ip + ": no mDNS here: " + e);
            }
        }
    }

    private class Acceptor implements Runnable {
        @Override
        public void run() {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    sockets.add(socket);
                    new Thread(new Reader(new Channel(socket)), "box-milink-phone-" + box.ip).start();
                } catch (IOException e) {
                    return;
                }
            }
        }
    }

    /** Reads one channel's packets until the phone leaves. */
    private class Reader implements Runnable {
        private final Channel channel;

        Reader(Channel channel) {
            this.channel = channel;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(channel.socket.getInputStream());
                byte[] header = new byte[16];
                while (true) {
                    in.readFully(header);
                    ByteBuffer h = ByteBuffer.wrap(header);
                    in.skipBytes((header[7] & 31) - 16);
                    byte[] payload = new byte[h.getInt(8)];
                    in.readFully(payload);
                    if ((h.getShort(14) & 0xFFFF) == 0) {
                        init(payload);
                    } else if (channel.control) {
                        call(payload);
                    }
                }
            } catch (IOException e) {
                closeQuietly(channel.socket);
                sockets.remove(channel.socket);
            }
        }

        /** The init packet: flag 0 opens a control channel, 1 a data channel, for the phone's app id. */
        private void init(byte[] p) {
            channel.phoneAppId = (p[6] & 0xFF) << 8 | (p[7] & 0xFF);
            channel.control = p[5] == 0;
            String key = channel.socket.getInetAddress().getHostAddress() + ":" + channel.phoneAppId;
            synchronized (unpaired) {
                LinkedList<Channel> waiting = unpaired.get(key);
                if (channel.control) {
                    if (waiting == null) {
                        waiting = new LinkedList<Channel>();
                        unpaired.put(key, waiting);
                    }
                    waiting.add(channel);
                } else if (waiting != null && !waiting.isEmpty()) {
                    waiting.removeFirst().data = channel;
                }
            }
        }

        private void call(byte[] message) {
            ByteBuffer m = ByteBuffer.wrap(message);
            JsonObject header = JsonParser.parseString(new String(message, 12, m.getInt(0), UTF8)).getAsJsonObject();
            String requestId = header.get("requestId").getAsString();
            JsonObject method = header.getAsJsonObject("control").getAsJsonObject("method");
            String name = method.get("methodName").getAsString();
            JsonObject methodCall = method.getAsJsonObject("methodCall");
            JsonArray args = methodCall.getAsJsonArray("args");
            Channel replyTo = methodCall.get("useDataChannelReturn").getAsBoolean() && channel.data != null ? channel.data : channel;

            JsonObject signed;
            try {
                signed = JsonParser.parseString(new String(Base64.getDecoder().decode(method.get("verifyCode").getAsString()), UTF8)).getAsJsonObject();
            } catch (Exception e) {
                signed = null;
            }
            String expected = "getSecretData".equals(name) ? "" : channel.secret;
            if (signed == null || expected == null || !expected.equals(signed.get("SecretData").getAsString())
                    || !args.equals(signed.get("Args"))) {
                reply(replyTo, requestId, 403, "verify failed", null);
                return;
            }
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            String error = null;
            if ("getSecretData".equals(name)) {
                channel.secret = UUID.randomUUID().toString();
                result.put("data", channel.secret);
            } else if ("getInstalledPackages".equals(name)) {
                result.put("PkgInfos", packages());
            } else if ("openApp".equals(name)) {
                error = open(args.get(1).getAsString());
            } else if ("uninstallApp".equals(name)) {
                error = uninstall(args.get(1).getAsString());
            } else if ("installAppstoreApp".equals(name)) {
                error = install(channel, requestId, args.get(1).getAsString());
            } else {
                error = "unsupported method " + name;
            }
            if (error == null && !result.containsKey("data") && !result.containsKey("PkgInfos")) {
                result.put("data", "Success");
            }
            reply(replyTo, requestId, error == null ? 0 : 404, error, result);
        }
    }

    private List<Map<String, Object>> packages() {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        synchronized (box.state) {
            for (BoxState.App app : box.state.apps) {
                list.add(packageInfo(app.packageName, app.appName, app.versionName, app.versionCode));
            }
            if (box.state.daemonVersion > 0) {
                list.add(packageInfo(box.state.daemonPackage, "TV assistant", "1." + box.state.daemonVersion, box.state.daemonVersion));
            }
        }
        return list;
    }

    private static Map<String, Object> packageInfo(String packageName, String label, String versionName, int versionCode) {
        Map<String, Object> appInfo = new LinkedHashMap<String, Object>();
        appInfo.put("pkgName", packageName);
        appInfo.put("label", label);
        appInfo.put("flags", 0);
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        info.put("pkgName", packageName);
        info.put("verName", versionName);
        info.put("verCode", versionCode);
        info.put("installTime", 0);
        info.put("appInfo", appInfo);
        return info;
    }

    private String open(String packageName) {
        boolean daemon;
        synchronized (box.state) {
            daemon = packageName.equals(box.state.daemonPackage) && box.state.daemonVersion > 0;
            if (!daemon && box.state.findApp(packageName) == null) {
                return "no such app " + packageName;
            }
            if (!daemon) {
                box.state.foregroundPackage = packageName;
                box.state.memoryUsed = Math.min(box.state.memoryTotal, box.state.memoryUsed + (64L << 20));
            }
        }
        if (daemon) {
            try {
                box.startDaemon();
            } catch (IOException e) {
                return e.toString();
            }
        }
        return null;
    }

    private String uninstall(String packageName) {
        synchronized (box.state) {
            if (!packageName.equals(box.state.daemonPackage)) {
                return box.state.removeApp(packageName) != null ? null : "no such app " + packageName;
            }
            if (box.state.daemonVersion <= 0) {
                return "no such app " + packageName;
            }
            box.state.daemonVersion = 0;
        }
        box.stopDaemon();
        return null;
    }

    /** Installs the market's app, reporting the start and the end of its download on the control channel. */
    private String install(Channel control, String requestId, String marketId) {
        Map<String, Object> found = null;
        for (Map<String, Object> app : StubData.loadList("milink_market.json")) {
            if (marketId.equals(String.valueOf(app.get("id")))) {
                found = app;
            }
        }
        if (found == null) {
            return "no market app " + marketId;
        }
        control.send(message(requestId, progress(0)));
        BoxState.App app = new BoxState.App((String) found.get("packageName"), (String) found.get("title"),
                ((Number) found.get("versionCode")).intValue());
        app.versionName = (String) found.get("version");
        box.state.putApp(app);
        control.send(message(requestId, progress(100)));
        return null;
    }

    private static Map<String, Object> progress(int progress) {
        Map<String, Object> control = new LinkedHashMap<String, Object>();
        control.put("type", 2);
        control.put("progress", progress);
        control.put("total", 100);
        return control;
    }

    /** A method reply; on the data channel it is the one slice of an empty body. */
    private static void reply(Channel to, String requestId, int code, String error, Map<String, Object> result) {
        Map<String, Object> control = new LinkedHashMap<String, Object>();
        control.put("type", 0);
        control.put("sessionId", 1);
        control.put("channelId", to.control ? 0 : 1);
        if (!to.control) {
            Map<String, Object> slice = new LinkedHashMap<String, Object>();
            slice.put("index", 1);
            slice.put("count", 1);
            slice.put("length", 0);
            control.put("slice", slice);
        }
        control.put("status", code == 0 ? 0 : 1);
        if (code != 0) {
            Map<String, Object> info = new LinkedHashMap<String, Object>();
            info.put("code", code);
            info.put("message", error);
            result = new LinkedHashMap<String, Object>();
            result.put("ResultInfo", info);
        }
        control.put("methodReturn", result);
        to.send(message(requestId, control));
    }

    /** A UDT message: the lengths of header, body (empty) and tail, then header and tail. */
    private static byte[] message(String requestId, Map<String, Object> control) {
        Map<String, Object> header = new LinkedHashMap<String, Object>();
        header.put("action", 0);
        header.put("request", false);
        header.put("requestId", requestId);
        header.put("control", control);
        Map<String, Object> tail = new LinkedHashMap<String, Object>();
        tail.put("requestId", requestId);
        byte[] h = new Gson().toJson(header).getBytes(UTF8);
        byte[] t = new Gson().toJson(tail).getBytes(UTF8);
        return ByteBuffer.allocate(12 + h.length + t.length).putInt(h.length).putInt(0).putInt(t.length).put(h).put(t).array();
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // gone already
        }
    }
}
