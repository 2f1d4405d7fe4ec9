/*
 * Stand-in for a TV box: the box daemon's framed TCP socket (magic FFFFFFF1, type, length, JSON).
 * It answers PING, APP_STATE (the box's downloads), DOWNLOAD (response, start and finish frames
 * while it fetches the apk into its folder, or a network error; a box with installSupported then
 * installs it, at the versionCode its manifest names as BoxAdb reads it, and pushes INSTALL_FINISH)
 * and CANCEL_INSTALL, and carries the pushes that BoxServer.push sends (UNINSTALL_FINISH, DEEP_SCAN,
 * DELETE_FILE, ...).
 */
package com.cyvolio.stubs.box;

import com.cyvolio.tvassistant.core.PortConfig;
import com.cyvolio.tvassistant.socket.io.messages.MessageType;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyApkPkgInfo;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyAppStateInfo;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyDownloadFinish;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyDownloadInfo;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyDownloadStatus;
import com.cyvolio.tvassistant.socket.io.messages.data.DataCancelInstallRequest;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownload;
import com.google.gson.GsonBuilder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

final class BoxSocket {

    private static final int MAGIC = 0xFFFFFFF1;
    private static final int APP_ID = 10003;

    private final BoxServer box;
    private final ServerSocket server;
    private final List<Socket> phones = new CopyOnWriteArrayList<Socket>();

    BoxSocket(BoxServer box) throws IOException {
        this.box = box;
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(box.ip, PortConfig.getSocketPort()));
        new Thread(new Acceptor(), "box-socket-" + box.ip).start();
    }

    void close() {
        try {
            server.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (Socket phone : phones) {
            closeQuietly(phone);
        }
    }

    void pushAll(MessageType type, String key, Object value) {
        for (Socket phone : phones) {
            send(phone, type, key, value);
        }
    }

    /** Writes one frame {cmd, call_id, v, key: value}; a phone that is gone is dropped. */
    private void send(Socket phone, MessageType type, String key, Object value) {
        Map<String, Object> json = new LinkedHashMap<String, Object>();
        json.put("cmd", type.getValue());
        json.put("call_id", System.currentTimeMillis());
        json.put("v", APP_ID);
        if (key != null) {
            json.put(key, value);
        }
        try {
            byte[] body = new GsonBuilder().disableHtmlEscaping().create().toJson(json).getBytes("UTF-8");
            synchronized (phone) {
                DataOutputStream out = new DataOutputStream(phone.getOutputStream());
                out.writeInt(MAGIC);
                out.writeInt(type.getValue());
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            }
        } catch (IOException e) {
            phones.remove(phone);
            closeQuietly(phone);
        }
    }

    private static void closeQuietly(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private class Acceptor implements Runnable {
        @Override
        public void run() {
            while (!server.isClosed()) {
                try {
                    Socket phone = server.accept();
                    phones.add(phone);
                    new Thread(new PhoneReader(phone), "box-phone-" + box.ip).start();
                } catch (IOException e) {
                    return;
                }
            }
        }
    }

    /** Reads the phone's frames until it leaves or sends a frame without the magic. */
    private class PhoneReader implements Runnable {
        private final Socket phone;

        PhoneReader(Socket phone) {
            this.phone = phone;
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(phone.getInputStream());
                while (in.readInt() == MAGIC) {
                    int type = in.readInt();
                    byte[] body = new byte[in.readInt()];
                    in.readFully(body);
                    answer(type, body);
                }
            } catch (IOException e) {
                // the phone left
            }
            phones.remove(phone);
            closeQuietly(phone);
        }

        private void answer(int type, byte[] body) {
            if (type == MessageType.PING_REQUEST.getValue()) {
                send(phone, MessageType.PING_RESPONSE, null, null);
            } else if (type == MessageType.APP_STATE_INFO_REQUEST.getValue()) {
                List<BodyAppStateInfo> states = new ArrayList<BodyAppStateInfo>();
                synchronized (box.state) {
                    for (BoxState.Download d : box.state.downloads.values()) {
                        states.add(new BodyAppStateInfo(d.packageName, d.appName, d.versionCode, d.status, d.progress,
                                d.localPath, d.appInfo));
                    }
                }
                send(phone, MessageType.APP_STATE_INFO_RESPONSE, "body", states);
            } else if (type == MessageType.DOWNLOAD_REQUEST.getValue()) {
                new Thread(new Downloader(phone, DataDownload.fromByte(body).getDownloadInfo())).start();
            } else if (type == MessageType.CANCEL_INSTALL_REQUEST.getValue()) {
                String packageName = DataCancelInstallRequest.fromByte(body).getBody().getPackageName();
                synchronized (box.state) {
                    BoxState.Download d = box.state.downloads.remove(packageName);
                    if (d != null) {
                        d.cancelled = true;
                        if (d.localPath != null) {
                            new File(d.localPath).delete();
                        }
                    }
                }
                send(phone, MessageType.CANCEL_INSTALL_RESPONSE, "body", new BodyApkPkgInfo(packageName));
            }
        }
    }

    /** Fetches one apk into the box's Download folder, reporting to the phone that asked. */
    private class Downloader implements Runnable {
        private final Socket phone;
        private final BodyDownloadInfo info;

        Downloader(Socket phone, BodyDownloadInfo info) {
            this.phone = phone;
            this.info = info;
        }

        @Override
        public void run() {
            BoxState.Download d = new BoxState.Download();
            d.url = info.getDownloadUrl();
            d.packageName = info.getPackageName();
            d.appName = info.getAppName();
            d.versionCode = info.getVersionCode();
            d.appInfo = info.getAppInfo();
            d.status = BodyAppStateInfo.STATUS_WAIT_DOWNLOAD;
            synchronized (box.state) {
                box.state.downloads.put(d.packageName, d);
            }
            BodyDownloadStatus status = new BodyDownloadStatus(0, d.packageName, d.url, d.appInfo);
            send(phone, MessageType.DOWNLOAD_RESPONSE, "body", status);
            d.status = BodyAppStateInfo.STATUS_START_DOWNLOAD;
            send(phone, MessageType.DOWNLOAD_START_RESPONSE, "body", status);

            File apk = new File(box.state.folder, "Download/" + d.packageName + ".apk");
            try {
                fetch(d, apk);
            } catch (IOException e) {
                apk.delete();
                synchronized (box.state) {
                    box.state.downloads.remove(d.packageName);
                }
                send(phone, MessageType.ERROR_NETWORK_RESPONSE, "packageName", d.packageName);
                return;
            }
            if (d.cancelled) {
                apk.delete();
                return;
            }
            d.status = BodyAppStateInfo.STATUS_FINISH_DOWNLOAD;
            send(phone, MessageType.DOWNLOAD_FINISH_RESPONSE, "body",
                    new BodyDownloadFinish(0, d.localPath, d.packageName, d.appInfo));
            // A daemon that can install (installSupported) installs the download itself.
            if (box.state.installSupported == 1) {
                BoxState.App read = BoxAdb.readApk(apk);
                synchronized (box.state) {
                    box.state.downloads.remove(d.packageName);
                    box.state.putApp(new BoxState.App(d.packageName, d.appName,
                            read != null ? read.versionCode : d.versionCode));
                }
                Map<String, Object> result = new LinkedHashMap<String, Object>();
                result.put("result", 0);
                result.put("msg", "");
                result.put("packageName", d.packageName);
                box.push(MessageType.INSTALL_FINISH_RESPONSE, "body", result);
            }
        }

        private void fetch(BoxState.Download d, File apk) throws IOException {
            apk.getParentFile().mkdirs();
            d.localPath = apk.getAbsolutePath();
            if (!box.state.online) {
                throw new IOException("the box is offline");
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(d.url).openConnection();
            try {
                if (conn.getResponseCode() != 200) {
                    throw new IOException("HTTP " + conn.getResponseCode());
                }
                long total = conn.getContentLengthLong();
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(apk);
                try {
                    d.status = BodyAppStateInfo.STATUS_DOWNLOADING;
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; !d.cancelled && (n = in.read(buffer)) != -1;) {
                        out.write(buffer, 0, n);
                        done += n;
                        d.progress = total > 0 ? done * 100f / total : 0;
                    }
                    d.progress = 100;
                } finally {
                    out.close();
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
        }
    }
}
