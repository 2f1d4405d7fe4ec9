/*
 * Stand-in for a TV box (a device): its state, shared by all protocol servers of one box (the
 * daemon's HTTP API and framed socket, ADB, MiLink). Plain public fields, so each server reads and
 * changes what it needs; changes are made while holding the BoxState's lock.
 */
package com.cyvolio.stubs.box;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BoxState {

    /** One installed app. */
    public static class App {
        public String packageName;
        public String appName;
        public String versionName;
        public int versionCode;
        public boolean favorite;
        public String mainActivity = "";

        public App(String packageName, String appName, int versionCode) {
            this.packageName = packageName;
            this.appName = appName;
            this.versionCode = versionCode;
            this.versionName = "1." + versionCode;
        }
    }

    /** One download of the daemon; status is one of BodyAppStateInfo.STATUS_*. */
    public static class Download {
        public String url;
        public String packageName;
        public String appName;
        public int versionCode;
        public String appInfo;
        public int status;
        public float progress;
        public String localPath;
        public volatile boolean cancelled;
    }

    public final String ip;
    public String model = "Stand-in Box";
    public String deviceId;
    public int installSupported = 1;
    public int controllerSupported = 1;
    /** A MiLink box: answers on the UDT port 6093 and announces _rc._tcp.local. (BoxMilink). */
    public boolean milink;

    /** Installed apps; syncTime changes with every change to them. */
    public final List<App> apps = new ArrayList<App>();
    public long syncTime = 1;
    public final Map<String, Download> downloads = new LinkedHashMap<String, Download>();

    /** The daemon: its installed version (0 = not installed) and whether it runs. */
    public String daemonPackage = "com.cyvolio.tvassistantdaemon";
    public int daemonVersion = 10301;
    public boolean daemonRunning = true;

    /** The box's storage: the files it scans, deletes and lists as media. */
    public final File folder;
    public long storageTotal = 8L << 30;
    /** Memory in use; launching an app raises it, a clean lowers it to memoryFloor. */
    public long memoryTotal = 1L << 30;
    public long memoryUsed = 600L << 20;
    public long memoryFloor = 320L << 20;

    /** ADB: whether a phone must authenticate, whether the box's user accepts a new key, and the accepted keys. */
    public boolean adbAuth;
    public boolean adbAcceptNewKeys = true;
    public final List<String> adbKeys = new ArrayList<String>();

    /** The box's own network: while it is off, its downloads fail (ERROR_NETWORK). */
    public boolean online = true;

    public String foregroundPackage;
    /** The last URL or path a player of the box was given (BoxHttp /Video play, BoxPlayer). */
    public String playing;
    /** As a download device (BoxPlayer's file server on 8002): task id -> its file or folder, relative to folder; the cloud puts here the finished tasks of its box at this address. */
    public final Map<String, String> downloadTasks = new LinkedHashMap<String, String>();
    /** As a download device (BoxPlayer's /getsysinfo on 8002): its bind key, a bind code of stubs/data/remote_devices.json, and the account the cloud has bound it to (null: unbound). */
    public String bindKey = "TV0428";
    public String boundUser;
    public final List<String> keyEvents = new ArrayList<String>();

    public BoxState(String ip) throws IOException {
        this.ip = ip;
        this.deviceId = "box-" + ip;
        folder = File.createTempFile("box-" + ip + "-", "");
        folder.delete();
        folder.mkdirs();
        folder.deleteOnExit();
        apps.add(new App("com.example.tv.weather", "Weather", 12));
        apps.add(new App("com.example.tv.music", "Music", 30));
        addFile("Movies/holiday.mp4", 80L << 20);
        addFile("Music/song.mp3", 4L << 20);
        addFile("Download/game.apk", 20L << 20);
        addFile("Download/backup.zip", 120L << 20);
    }

    /** A file of the given size (sparse, so it costs no disk). */
    public File addFile(String relativePath, long size) throws IOException {
        File file = new File(folder, relativePath);
        file.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            raf.setLength(size);
        } finally {
            raf.close();
        }
        return file;
    }

    /** All files under the folder. */
    public synchronized List<File> files() {
        List<File> files = new ArrayList<File>();
        collect(folder, files);
        return files;
    }

    private static void collect(File dir, List<File> into) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, into);
            } else {
                into.add(child);
            }
        }
    }

    public synchronized App findApp(String packageName) {
        for (App app : apps) {
            if (app.packageName.equals(packageName)) {
                return app;
            }
        }
        return null;
    }

    /** Installs or replaces an app. */
    public synchronized void putApp(App app) {
        App old = findApp(app.packageName);
        if (old != null) {
            app.favorite = old.favorite;
            apps.remove(old);
        }
        apps.add(app);
        syncTime++;
    }

    public synchronized App removeApp(String packageName) {
        App app = findApp(packageName);
        if (app != null) {
            apps.remove(app);
            syncTime++;
        }
        return app;
    }
}
