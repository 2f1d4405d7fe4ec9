package com.cyvolio.tvassistant.core.adb;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.files.IoUtils;
import com.cyvolio.tvassistant.core.adb.protocol.AdbConnection;
import com.cyvolio.tvassistant.core.adb.protocol.AdbKeyPair;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The app's ADB client for one kind of box link: type 0 "ADB" (TCP 5555) or 1 "XLINK". Every
 * connect, command and push runs in order on its own handler thread, and results reach the
 * AdbListener with the caller's tag and this client's type.
 */
public class AdbConnector {

    // ADB over TCP listens on 5555; XLINK speaks the same protocol on the port next to it.
    private static final int[] PORTS = {5555, 5556};

    private static final List<AdbConnector> started = new CopyOnWriteArrayList<AdbConnector>();

    final Context context;
    final int tag;
    /** Which of the two ports: 0 for ADB's, 1 for XLINK's, the link type a scan reports. */
    final int port;
    AdbConnection connection;
    final Map<Integer, PendingStream> pendingStreams = new ConcurrentHashMap<Integer, PendingStream>();
    final Map<String, AdbConnection> pendingConnections = new ConcurrentHashMap<String, AdbConnection>();
    Handler handler;
    private HandlerThread worker;
    AdbListener listener;
    final DataListener tvListener = new DataListener(this);
    ConnectionListener connectionListener;
    AdbKeyPair keyPair;
    Selector selector;
    final AtomicBoolean scanning = new AtomicBoolean(false);
    CountDownLatch finished = new CountDownLatch(0);

    public AdbConnector(Context context, int tag) {
        this.context = context;
        this.tag = tag;
        this.port = tag == 0 ? 0 : 1;
    }

    public void start() {
        worker = new HandlerThread(tag == 0 ? "ADB" : "XLINK");
        worker.start();
        handler = new Handler(worker.getLooper());
        handler.post(new KeyLoadTask(this));
        started.add(this);
    }

    public void setListener(AdbListener listener) {
        this.listener = listener;
    }

    public int getPort() {
        return PORTS[port];
    }

    /** Makes ip the main connection; the result comes as onScanResult with this tag. */
    public void connect(String ip, String tag) {
        handler.post(new ConnectTvTask(this, ip, tag));
    }

    /** A side connection that reports the device name and closes. */
    public void query(String ip, String tag) {
        handler.post(new ConnectTask(this, ip, tag));
    }

    /** Runs a shell command on the main connection; its output comes as onOutput. */
    public void execute(String ip, String command, String tag) {
        handler.post(new ShellOpenTask(this, command, tag));
    }

    public void push(String localPath, String remotePath, String tag) {
        handler.post(new PushFileTask(this, localPath, remotePath, tag));
    }

    public void disconnect() {
        handler.post(new DisconnectTask(this));
    }

    /** Drops the queued work, so nothing of an abandoned attempt runs. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        if (keyPair == null) {
            handler.post(new KeyLoadTask(this));
        }
    }

    public void release() {
        cancelScan();
        started.remove(this);
        handler.post(new CloseConnectionsTask(this, worker));
    }

    /**
     * Sweeps the phone's Wi-Fi /24 with non-blocking connects to this client's port; each host
     * that accepts is reported as onStatus, and onFinished ends the sweep.
     */
    public void scan() {
        if (scanning.get()) {
            return;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        if (ip == 0) {
            return;
        }
        String prefix = (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + ".";
        try {
            selector = Selector.open();
        } catch (IOException e) {
            log("scan: " + e.getMessage());
            return;
        }
        for (int i = 1; i < 255; i++) {
            String host = prefix + i;
            SocketChannel channel = null;
            try {
                channel = SocketChannel.open();
                channel.configureBlocking(false);
                if (channel.connect(new InetSocketAddress(host, getPort()))) {
                    channel.close();
                    if (listener != null) {
                        listener.onStatus(host, tag);
                    }
                } else {
                    channel.register(selector, SelectionKey.OP_CONNECT, new FileTransferInfo("scan:" + host, null, null));
                }
            } catch (IOException e) {
                IoUtils.closeQuietly(channel);
            }
        }
        scanning.set(true);
        finished = new CountDownLatch(1);
        new Thread(new ScanSelectorTask(this), "scan-" + getPort()).start();
    }

    public void pauseScan() {
        scanning.set(false);
        if (selector != null) {
            selector.wakeup();
        }
    }

    /** Stops the sweep and closes its sockets once the selector loop has ended. */
    public void cancelScan() {
        pauseScan();
        Selector current = selector;
        if (current == null) {
            return;
        }
        try {
            finished.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (SelectionKey key : current.keys()) {
            IoUtils.closeQuietly(key.channel());
        }
        IoUtils.closeQuietly(current);
        selector = null;
    }

    /**
     * Asks a freshly connected device for its model over a shell stream; the answer comes back as
     * onScanResult(ip, model, "OKAY", name).
     */
    void open(AdbConnection conn, String name, boolean closeAfter) {
        PendingStream pending = new PendingStream(null, "shell:getprop ro.product.model", name);
        conn.setStreamListener(new ShellStreamListener(this, conn.getIp(), pending, closeAfter, conn, name));
        try {
            pending.stream = conn.open(pending.command);
        } catch (Exception e) {
            log("open " + pending.command + ": " + e.getMessage());
            if (closeAfter) {
                IoUtils.closeQuietly(conn);
            }
        }
    }

    /** The started client whose main connection is up to ip, or null. */
    public static AdbConnector find(String ip) {
        for (AdbConnector connector : started) {
            AdbConnection conn = connector.connection;
            if (conn != null && conn.isConnected() && ip != null && ip.equals(conn.getIp())) {
                return connector;
            }
        }
        return null;
    }

    static void log(String msg) {
        LogUtil.log("AdbConnector", msg);
    }

    static byte[] intToBytes(int value, boolean littleEndian) {
        return ByteBuffer.allocate(4).order(littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN)
                .putInt(value).array();
    }
}
