/*
 * Chooses between three daemon versions: the bundled asset with the fixed ASSETS_VERSION, a
 * downloaded copy cached under files/tvd and named by its version, and the version the server last
 * reported. checkUpdate stores the callback and the force flag, then starts a
 * PackageDownloadRequest; handleUpdateResponse decides whether to download. downloadAndInstall
 * stores ip and tag, then runs an UpgradeCheckTask on CustomThreadPool. pushToBox and
 * installPendingApk read those stored fields, so they need that call first. A single shared
 * instance holds listener, ip and tag, so each new call replaces what the previous one set.
 */
package com.cyvolio.tvassistant.tvdmanager;

import android.content.Context;
import android.text.TextUtils;

import com.plugin.common.utils.CustomThreadPool;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.files.DownloadListener;
import com.plugin.common.utils.files.DownloadResponse;
import com.plugin.common.utils.files.IoUtils;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.core.adb.AdbConnector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Keeps the box daemon's apk: the one bundled in the assets, the newest from the update server
 * (cached as files/tvd/<version>.apk), and puts the best of them onto a box over its ADB link.
 */
public class TVDUpgradeManager {

    public static final String TAG = "TVDUpgradeManager";

    static final String ASSET_NAME = "tv_assistantDaemon.apk";
    // versionCode of the daemon apk shipped in the assets.
    private static final int ASSETS_VERSION = 10301;
    static final String REMOTE_PATH = "/data/local/tmp/tv_assistantDaemon.apk";
    static final String LAUNCH_COMMAND =
            "am start com.cyvolio.tvassistantdaemon/com.cyvolio.tvassistantdaemon.DefaultActivity";

    /**
     * Created lazily under the class lock by getInstance; cacheDir also reaches the context
     * through it.
     */
    private static TVDUpgradeManager instance;

    final Context context;
    /**
     * Both flows overwrite this, so whoever called checkUpdate or downloadAndInstall last receives
     * every later event.
     */
    TVDUpgradeCallback listener;
    /**
     * Stays 0 until setTvVersionCode is called, and is handed to UpgradeCheckTask as it stands at
     * that moment.
     */
    private int tvVersionCode;
    /**
     * Version from the last server answer; 0 until one has been handled.
     */
    private int latestVersionCode;
    private boolean forceDownload;
    /**
     * targetIp and connectTag stay null until downloadAndInstall runs.
     */
    private String targetIp;
    private String connectTag;

    private TVDUpgradeManager(Context context) {
        this.context = context;
    }

    public static synchronized TVDUpgradeManager getInstance() {
        if (instance == null) {
            instance = new TVDUpgradeManager(TvAssistantAplication.getInstance().getApplicationContext());
        }
        return instance;
    }

    public static int getAssetsVersion() {
        return ASSETS_VERSION;
    }

    public static int getBundledVersionCode() {
        return getAssetsVersion();
    }

    /** Asks the update server for the latest daemon; a newer one is downloaded into the cache. */
    public void checkUpdate(TVDUpgradeCallback callback, boolean force) {
        this.listener = callback;
        this.forceDownload = force;
        if (callback != null) {
            callback.onCheckStart();
        }
        new PackageDownloadRequest(context, this).startDownloadUrl2();
    }

    /** The newest daemon version the app holds. */
    public int getNewestVersion() {
        // Example: a cached 10400.apk beats the bundled 10301; with an empty cache the result is
        // 10301.
        return max(getLocalVersion(), getAssetsVersion());
    }

    void handleUpdateResponse(TVDResponseParams response) {
        latestVersionCode = response.data.versionCode;
        // Force downloads even an equal or older version, but an empty or null URL never
        // downloads. Example: newest held 10301 and server 10400 with a URL gives a download;
        // server 10301 without force gives status 0.
        if ((forceDownload || latestVersionCode > getNewestVersion()) && !TextUtils.isEmpty(response.data.url)) {
            LogUtil.d("[[TVDUpgrade]]", "检查更新流程第二步==>下载 " + response.data.url);
            // download blocks on the network on the thread that delivered this response.
            download(response.data.url, new TvdDownloadCallback(this, latestVersionCode));
        } else if (listener != null) {
            listener.onStatusChanged(0);
        }
    }

    public void setTvVersionCode(int versionCode) {
        this.tvVersionCode = versionCode;
    }

    public int getLatestVersionCode() {
        // Unlike getNewestVersion this leaves the asset out, so before any answer and with an
        // empty cache it returns 0.
        return max(latestVersionCode, getLocalVersion());
    }

    /** Puts the newest apk the app holds onto the box at ip, tagging the ADB steps with tag. */
    public void downloadAndInstall(TVDUpgradeCallback callback, String ip, String tag) {
        this.listener = callback;
        this.targetIp = ip;
        this.connectTag = tag;
        CustomThreadPool.asyncWork(new UpgradeCheckTask(this, tvVersionCode));
    }

    int max(int a, int b) {
        return Math.max(a, b);
    }

    private static File cacheDir() {
        return new File(getInstance().context.getFilesDir(), "tvd");
    }

    /**
     * Takes the largest number among names made of digits plus .apk; .apk.tmp files and other
     * names are skipped. A missing directory makes list return null, giving 0. Example: 10301.apk
     * and 10400.apk.tmp give 10301.
     */
    int getLocalVersion() {
        int version = 0;
        String[] names = cacheDir().list();
        if (names != null) {
            for (String name : names) {
                if (name.matches("\\d+\\.apk")) {
                    version = max(version, Integer.parseInt(name.substring(0, name.length() - 4)));
                }
            }
        }
        return version;
    }

    /**
     * Writing to a .tmp file first keeps a failed write from leaving a partial file under a
     * version name. Old entries are deleted only after the write succeeded, and then the tmp file
     * is renamed. If the rename fails, the old apks are already gone as well.
     */
    static void cacheApk(byte[] content, int version) {
        File dir = cacheDir();
        dir.mkdirs();
        File tmp = new File(dir, version + ".apk.tmp");
        try {
            write(content, tmp);
        } catch (IOException e) {
            tmp.delete();
            LogUtil.d(TAG, "cacheApk: " + e.getMessage());
            return;
        }
        // Removes older versions and stale .tmp files, so only the new version remains as a cached
        // apk.
        File[] old = dir.listFiles();
        if (old != null) {
            for (File file : old) {
                if (!file.equals(tmp)) {
                    file.delete();
                }
            }
        }
        if (!tmp.renameTo(new File(dir, version + ".apk"))) {
            tmp.delete();
            LogUtil.d(TAG, "cacheApk: rename failed");
        }
    }

    /**
     * False when nothing is cached or pushToBox declines; true only means the push call was made.
     */
    boolean updateFromCache() {
        int version = getLocalVersion();
        return version > 0 && pushToBox(new File(cacheDir(), version + ".apk"));
    }

    /**
     * The asset is copied into the cache dir first because pushToBox works on a file path. readAll
     * gets no listener here, so no progress is reported.
     */
    boolean updateFromAssets() {
        InputStream in = null;
        try {
            in = context.getAssets().open(ASSET_NAME);
            File file = new File(context.getCacheDir(), ASSET_NAME);
            write(readAll(in, null, 0), file);
            return pushToBox(file);
        } catch (IOException e) {
            LogUtil.d(TAG, "updateFromAssets: " + e.getMessage());
            return false;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** Nothing newer to put on the box: starts the daemon it has. */
    void installPendingApk() {
        // Without a connector for targetIp, the listener gets error -1 and nothing is launched.
        AdbConnector connector = AdbConnector.find(targetIp);
        if (connector != null) {
            connector.execute(targetIp, LAUNCH_COMMAND, connectTag);
        } else if (listener != null) {
            listener.onError(-1);
        }
    }

    /**
     * A missing connector or a path that is not a regular file returns false without touching the
     * box.
     */
    private boolean pushToBox(File apk) {
        AdbConnector connector = AdbConnector.find(targetIp);
        if (connector == null || !apk.isFile()) {
            return false;
        }
        connector.push(apk.getAbsolutePath(), REMOTE_PATH, connectTag);
        return true;
    }

    /** Fetches url and ends with 10001 and the bytes, or -1. */
    static void download(String url, DownloadListener callback) {
        // Runs on the caller's thread. The whole body is held in memory before the listener gets
        // it. Any non-200 code or IOException ends with -1 and null.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                callback.onDownloadFinished(-1, null);
                return;
            }
            InputStream in = connection.getInputStream();
            // getContentLength is -1 when the server sends no length, and that value is passed on
            // as the progress total.
            byte[] content = readAll(in, callback, connection.getContentLength());
            in.close();
            callback.onDownloadFinished(10001, new DownloadResponse(content));
        } catch (IOException e) {
            LogUtil.d(TAG, "download: " + e.getMessage());
            callback.onDownloadFinished(-1, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads 8 KB chunks until end of stream, reporting the running count against total after each
     * chunk. Example: a 20000-byte body whose reads fill the buffer reports 8192, 16384 and 20000.
     */
    private static byte[] readAll(InputStream in, DownloadListener progress, int total) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int count; (count = in.read(buffer)) != -1;) {
            out.write(buffer, 0, count);
            if (progress != null) {
                progress.onDownloadProgress(out.size(), total);
            }
        }
        return out.toByteArray();
    }

    /**
     * Replaces any existing file at that path; the stream is closed even when the write throws.
     */
    private static void write(byte[] content, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content);
        } finally {
            out.close();
        }
    }
}
