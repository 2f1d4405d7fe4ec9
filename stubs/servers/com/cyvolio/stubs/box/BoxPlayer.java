/*
 * Stand-in for a TV box: its player and file services besides the daemon, started with the box
 * (register with BoxServer.STARTERS.add(BoxPlayer.STARTER)):
 *   6095 (MiLink boxes only) /video?action=play&url=... plays a URL, {"status","msg"};
 *        /controller?action=keyevent&keycode=... takes a remote key (BoxState.keyEvents)
 *   18710 /play?type=&url=<hex of the URL's bytes> plays a URL, {"returnCode"}
 *   8002  the file server of a download device: /check_server, /get_task_abs_path?taskid= (the
 *         box's BoxState.downloadTasks), /getsysinfo (its bind state and key: BoxState.bindKey,
 *         boundUser) and the files of the box's folder by absolute path
 * A play is refused ("no player") until the player app is installed; the last URL played is
 * BoxState.playing.
 */
package com.cyvolio.stubs.box;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BoxPlayer implements Closeable, HttpHandler {

    static final int MILINK_PORT = 6095;
    static final int PLAY_PORT = 18710;
    static final int FILE_PORT = 8002;

    public static final BoxServer.Starter STARTER = new BoxServer.Starter() {
        @Override
        public Closeable start(BoxServer box) throws IOException {
            return new BoxPlayer(box);
        }
    };

    private final BoxState state;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();

    BoxPlayer(BoxServer box) throws IOException {
        this.state = box.state;
        if (state.milink) {
            listen(box.ip, MILINK_PORT);
        }
        listen(box.ip, PLAY_PORT);
        listen(box.ip, FILE_PORT);
    }

    private void listen(String ip, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(ip, port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this);
        server.start();
        servers.add(server);
    }

    @Override
    public void close() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        int port = exchange.getLocalAddress().getPort();
        Map<String, String> q = BoxHttp.query(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if (port == FILE_PORT && !path.equals("/check_server") && !path.equals("/get_task_abs_path") && !path.equals("/getsysinfo")) {
            body = file(exchange.getRequestURI().getRawPath().substring(1));
        } else {
            Object reply = port == MILINK_PORT ? milink(path, q) : port == PLAY_PORT ? play(path, q) : fileServer(path, q);
            body = reply == null ? null : (reply instanceof String ? (String) reply : new Gson().toJson(reply)).getBytes("UTF-8");
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private Object milink(String path, Map<String, String> q) {
        synchronized (state) {
            if (path.equals("/controller") && "keyevent".equals(q.get("action"))) {
                state.keyEvents.add(q.get("keycode"));
                return BoxHttp.map("status", 0, "msg", "");
            } else if (path.equals("/video") && "play".equals(q.get("action"))) {
                boolean played = played(q.get("url"));
                return BoxHttp.map("status", played ? 0 : -1, "msg", played ? "" : "no player");
            }
            return null;
        }
    }

    private Object play(String path, Map<String, String> q) {
        if (!path.equals("/play") || q.get("url") == null) {
            return null;
        }
        String hex = q.get("url");
        byte[] url = new byte[hex.length() / 2];
        for (int i = 0; i < url.length; i++) {
            url[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        synchronized (state) {
            return BoxHttp.map("returnCode", played(new String(url)) ? 0 : -1);
        }
    }

    /** Plays the URL when the player app is installed and new enough. */
    private boolean played(String url) {
        BoxState.App player = state.findApp(BoxHttp.PLAYER);
        if (url == null || url.length() == 0 || player == null || player.versionCode < BoxHttp.PLAYER_MIN_VERSION) {
            return false;
        }
        state.playing = url;
        state.foregroundPackage = BoxHttp.PLAYER;
        return true;
    }

    private Object fileServer(String path, Map<String, String> q) {
        if (path.equals("/check_server")) {
            return "({\"data\":\"etm3.0\"})";
        }
        if (path.equals("/getsysinfo")) {
            synchronized (state) {
                // [result, isNetOk, isLicenseOk (the stand-in holds no licence), isBindOk, bindActiveKey,
                //  isDiskOk, version, userName, isEverBind]
                int bound = state.boundUser == null ? 0 : 1;
                return Arrays.<Object>asList(0, state.online ? 1 : 0, 0, bound, state.bindKey, 1, "1.0.0",
                        bound == 1 ? state.boundUser : "", bound);
            }
        }
        String relative;
        synchronized (state) {
            relative = state.downloadTasks.get(q.get("taskid"));
        }
        if (relative == null) {
            return BoxHttp.map("rtn", -1, "path", "");
        }
        File file = new File(state.folder, relative);
        return BoxHttp.map("rtn", 0, "path", file.getAbsolutePath() + (file.isDirectory() ? File.separator : ""));
    }

    /** A file of the box's folder by its absolute path. */
    private byte[] file(String path) throws IOException {
        File file = new File(URLDecoder.decode(path, "UTF-8"));
        if (!file.isFile() || !file.getCanonicalPath().startsWith(state.folder.getCanonicalPath() + File.separator)) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }
}
