/*
 * Stand-in for a TV box: the box daemon's HTTP API on port 7931, in the form
 * /<Path>?action=<name>&..., each answer one JSON object (an app icon is a PNG):
 *   /System  getsysinfo, ping, deviceinfo, cleanmemory
 *   /App     list, install, installcomplete, uninstall, uninstallresult, launch, favorite, icon
 *   /File    scan, stopscan, delete, querymedia (their results are pushed on the socket)
 *   /Video   play
 *   /Controller keyevent
 * Every answer is computed from the box's BoxState and changes it.
 */
package com.cyvolio.stubs.box;

import com.cyvolio.tvassistant.socket.io.messages.MessageType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

final class BoxHttp implements HttpHandler {

    static final int PORT = 7931;
    static final String PLAYER = "com.cyvolio.tv.player";
    static final int PLAYER_MIN_VERSION = 1250;
    static final long BIG_FILE = 50L << 20;

    private final BoxServer box;
    private final BoxState state;
    private final HttpServer server;
    private volatile boolean scanning;

    BoxHttp(BoxServer box) throws IOException {
        this.box = box;
        this.state = box.state;
        server = HttpServer.create(new InetSocketAddress(box.ip, PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this);
        server.start();
    }

    void close() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String route = exchange.getRequestURI().getPath() + "?" + q.get("action");
        byte[] body;
        String type = "application/json; charset=utf-8";
        Object reply;
        try {
            if (route.equals("/App?icon")) {
                body = icon(q.get("packageName"));
                type = "image/png";
            } else {
                reply = answer(route, q);
                body = reply == null ? null : new GsonBuilder().disableHtmlEscaping().create().toJson(reply).getBytes("UTF-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
        // The socket pushes follow the HTTP answer.
        if (route.equals("/File?scan")) {
            pushScan();
        } else if (route.equals("/File?querymedia")) {
            box.push(MessageType.QUERY_MEDIA_RESPONSE, "body", map("mediaFiles", classify(state.files()).get("mediaFiles")));
        }
    }

    private Object answer(String route, Map<String, String> q) {
        String packageName = q.get("packageName");
        synchronized (state) {
            if (route.equals("/System?getsysinfo")) {
                return map("controllerSupported", state.controllerSupported, "installSupported", state.installSupported,
                        "tvdVersion", state.daemonVersion, "deviceId", state.deviceId, "deviceModel", state.model);
            } else if (route.equals("/System?ping")) {
                return map("controllerSupport", state.controllerSupported, "installSupport", state.installSupported,
                        "title", state.model, "deviceId", state.deviceId);
            } else if (route.equals("/System?deviceinfo")) {
                long used = 0;
                for (File file : state.files()) {
                    used += file.length();
                }
                return map("memoryStart", used, "memoryEnd", state.storageTotal, "cacheStart", state.memoryTotal - state.memoryUsed,
                        "cacheEnd", state.memoryTotal);
            } else if (route.equals("/System?cleanmemory")) {
                long before = state.memoryUsed;
                state.memoryUsed = Math.min(before, state.memoryFloor);
                return map("resultCode", 0, "startSize", state.memoryTotal - before, "endSize", state.memoryTotal - state.memoryUsed);
            } else if (route.equals("/App?list")) {
                List<Object> apps = new ArrayList<Object>();
                if (!String.valueOf(state.syncTime).equals(q.get("lastSyncTime"))) {
                    for (BoxState.App app : state.apps) {
                        apps.add(map("packageName", app.packageName, "appName", app.appName, "versionName",
                                app.versionName, "versionCode", app.versionCode, "isFavorite", app.favorite,
                                "mainActivity", app.mainActivity));
                    }
                }
                return map("syncTime", state.syncTime, "apps", apps);
            } else if (route.equals("/App?install")) {
                File apk = new File(String.valueOf(q.get("path")));
                if (!apk.isFile() || !inFolder(apk)) {
                    return map("returnCode", -1);
                }
                installed(packageName, q.get("appName"));
                box.push(MessageType.INSTALL_FINISH_RESPONSE, "body", map("result", 0, "msg", "", "packageName", packageName));
                return map("returnCode", 0);
            } else if (route.equals("/App?installcomplete")) {
                if ("true".equals(q.get("success")) && state.findApp(packageName) == null) {
                    installed(packageName, q.get("appName"));
                }
                return map("returnCode", 0);
            } else if (route.equals("/App?uninstall")) {
                int result = state.removeApp(packageName) == null ? -1 : 0;
                box.push(MessageType.UNINSTALL_FINISH_RESPONSE, "body", map("result", result, "msg", "", "packageName", packageName));
                return map("result", result);
            } else if (route.equals("/App?uninstallresult")) {
                if ("true".equals(q.get("success"))) {
                    state.removeApp(packageName);
                }
                return map("returnCode", 0);
            } else if (route.equals("/App?launch")) {
                if (state.findApp(packageName) == null) {
                    return map("returnCode", -1);
                }
                state.foregroundPackage = packageName;
                state.memoryUsed = Math.min(state.memoryTotal, state.memoryUsed + (64L << 20));
                return map("returnCode", 0);
            } else if (route.equals("/App?favorite")) {
                BoxState.App app = state.findApp(packageName);
                if (app == null) {
                    return map("returnCode", -1);
                }
                app.favorite = "1".equals(q.get("favorite"));
                state.syncTime++;
                return map("returnCode", 0);
            } else if (route.equals("/File?scan")) {
                scanning = true;
                return map("returnCode", 0);
            } else if (route.equals("/File?stopscan")) {
                scanning = false;
                return map("returnCode", 0);
            } else if (route.equals("/File?delete")) {
                return map("returnCode", delete(q.get("paths")));
            } else if (route.equals("/File?querymedia")) {
                return map("returnCode", 0);
            } else if (route.equals("/Video?play")) {
                BoxState.App player = state.findApp(PLAYER);
                int code = empty(q.get("path")) ? -3 : player == null ? -1 : player.versionCode < PLAYER_MIN_VERSION ? -2 : 0;
                if (code == 0) {
                    state.playing = q.get("path");
                    state.foregroundPackage = PLAYER;
                }
                return map("returnCode", code);
            } else if (route.equals("/Controller?keyevent")) {
                state.keyEvents.add(q.get("keycode"));
                return map("returnCode", 0);
            }
            return null;
        }
    }

    /** Records an app installed from the box's download of it, or as version 1 without one. */
    private void installed(String packageName, String appName) {
        BoxState.Download download = state.downloads.remove(packageName);
        BoxState.App app = new BoxState.App(packageName, empty(appName) && download != null ? download.appName : appName,
                download == null ? 1 : download.versionCode);
        state.putApp(app);
    }

    private void pushScan() {
        Map<String, List<Map<String, Object>>> found = classify(state.files());
        if (scanning) {
            scanning = false;
            box.push(MessageType.DEEP_SCAN_RESPONSE, "body", found);
        }
    }

    /** Sorts files into apkFiles, mediaFiles and bigFiles (the rest of 50 MB or more). */
    private static Map<String, List<Map<String, Object>>> classify(List<File> files) {
        Map<String, List<Map<String, Object>>> found = new LinkedHashMap<String, List<Map<String, Object>>>();
        found.put("bigFiles", new ArrayList<Map<String, Object>>());
        found.put("apkFiles", new ArrayList<Map<String, Object>>());
        found.put("mediaFiles", new ArrayList<Map<String, Object>>());
        for (File file : files) {
            String name = file.getName().toLowerCase();
            String kind = name.endsWith(".apk") ? "apkFiles"
                    : name.matches(".*\\.(mp4|mkv|avi|rmvb|ts|flv|mp3|flac|jpg|png)") ? "mediaFiles"
                    : file.length() >= BIG_FILE ? "bigFiles" : null;
            if (kind != null) {
                Map<String, Object> info = new LinkedHashMap<String, Object>();
                info.put("name", file.getName());
                info.put("path", file.getAbsolutePath());
                info.put("size", file.length());
                found.get(kind).add(info);
            }
        }
        return found;
    }

    /** Deletes the files of the box's folder named in a JSON array; pushes DELETE_FILE. */
    private int delete(String pathsJson) {
        String[] paths = new Gson().fromJson(pathsJson, String[].class);
        int result = 0;
        StringBuilder list = new StringBuilder("[");
        for (String path : paths) {
            File file = new File(path);
            if (!inFolder(file) || !file.delete()) {
                result = -1;
            }
            list.append(list.length() > 1 ? "," : "").append(path);
        }
        box.push(MessageType.DELETE_FILE_RESPONSE, "body", map("paths", list.append("]").toString(), "result", result));
        return result;
    }

    private boolean inFolder(File file) {
        try {
            return file.getCanonicalPath().startsWith(state.folder.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /** A one-colour icon, its colour taken from the package name. */
    private byte[] icon(String packageName) {
        synchronized (state) {
            if (state.findApp(packageName) == null) {
                return null;
            }
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((packageName.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    try {
                        q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    } catch (Exception e) {
                        q.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
        }
        return q;
    }
}
