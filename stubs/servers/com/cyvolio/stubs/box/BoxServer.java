/*
 * Stand-in for a TV box (a device). Starts one box on a loopback address (127.0.0.1, a second box
 * on 127.0.0.2, ...) with its BoxState: the box daemon's HTTP API on 7931 (BoxHttp) and its framed
 * socket on PortConfig.getSocketPort() (BoxSocket), both up while the daemon runs, and each extra
 * protocol server listed in STARTERS (ADB, MiLink, ...) on the same BoxState.
 * Run alone: java ... com.cyvolio.stubs.box.BoxServer [ip ...].
 */
package com.cyvolio.stubs.box;

import com.cyvolio.tvassistant.socket.io.messages.MessageType;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoxServer {

    /** Starts one more protocol server of a box, on box.state; closing the result stops it. */
    public interface Starter {
        Closeable start(BoxServer box) throws IOException;
    }

    /**
     * The extra protocol servers every box starts, in order. Add one line per server here. The
     * cloud stand-in (RemoteDeviceRoutes) adds one more, through which it learns of the boxes on the LAN.
     */
    public static final List<Starter> STARTERS = new ArrayList<Starter>();

    static {
        STARTERS.add(BoxAdb.STARTER);
        STARTERS.add(BoxPlayer.STARTER);
        STARTERS.add(BoxMilink.STARTER);
    }

    public final String ip;
    public final BoxState state;
    private BoxHttp http;
    private BoxSocket socket;
    private final List<Closeable> extras = new ArrayList<Closeable>();

    public BoxServer(String ip) throws IOException {
        this.ip = ip;
        this.state = new BoxState(ip);
    }

    public BoxServer start() throws IOException {
        if (state.daemonRunning) {
            startDaemon();
        }
        for (Starter starter : STARTERS) {
            extras.add(starter.start(this));
        }
        return this;
    }

    /** The daemon starts (as "am start" of it does): its HTTP API and socket open. */
    public synchronized void startDaemon() throws IOException {
        if (http == null) {
            http = new BoxHttp(this);
            socket = new BoxSocket(this);
        }
        state.daemonRunning = true;
    }

    /** The daemon stops: its ports refuse connections. */
    public synchronized void stopDaemon() {
        if (http != null) {
            http.close();
            socket.close();
            http = null;
            socket = null;
        }
        state.daemonRunning = false;
    }

    /** Sends a frame {cmd, call_id, v, key: value} to every phone on the daemon's socket. */
    public void push(MessageType type, String key, Object value) {
        BoxSocket current;
        synchronized (this) {
            current = socket;
        }
        if (current != null) {
            current.pushAll(type, key, value);
        }
    }

    public void stop() {
        stopDaemon();
        for (Closeable extra : extras) {
            try {
                extra.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        extras.clear();
    }

    public static void main(String[] args) throws IOException {
        String[] ips = args.length > 0 ? args : new String[] { "127.0.0.1" };
        for (String ip : ips) {
            new BoxServer(ip).start();
            System.out.println("box stand-in on " + ip + " (daemon HTTP 7931, socket "
                    + com.cyvolio.tvassistant.core.PortConfig.getSocketPort() + ")");
        }
    }
}
