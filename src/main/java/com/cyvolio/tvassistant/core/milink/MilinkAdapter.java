/*
 * Drives app management on a MiLink box through the SDK's AppManager. Public calls queue a
 * MilinkCallRunnable on a single worker thread, where perform connects when needed, requests the
 * signing secret, and sends or parks the call, keyed by request id. Replies arrive on a receiver
 * thread in onResult. It routes the secret reply to onSecretData and every other reply to finish,
 * which posts EventBus events. The calls and waiting collections and the volatile connection
 * fields are the state these threads share, guarded by the calls and waiting locks.
 */
package com.cyvolio.tvassistant.core.milink;

import android.content.Context;

import com.google.gson.Gson;
import com.plugin.common.utils.LogUtil;
import com.xiaomi.milink.udt.api.AppManager;
import com.xiaomi.udtparse.channel.control.DataControl;
import com.xiaomi.udtparse.channel.datamodel.UDTResult;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.InstallRequest;
import com.cyvolio.tvassistant.core.MilinkController;
import com.cyvolio.tvassistant.core.event.DeviceConnectEvent;
import com.cyvolio.tvassistant.core.event.GetInstalledAppsEvent;
import com.cyvolio.tvassistant.core.event.InstallEvent;
import com.cyvolio.tvassistant.core.event.StartAppEvent;
import com.cyvolio.tvassistant.core.event.UninstallEvent;
import com.cyvolio.tvassistant.core.milink.response.MethodReturnResult;
import com.cyvolio.tvassistant.core.milink.response.PackageInfo;

import de.greenrobot.event.EventBus;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * App management on the current MiLink box through the SDK's AppManager. A call first connects to
 * the box when needed and fetches its secret data, which signs every later call; the box's
 * replies are turned into core.event events.
 */
public class MilinkAdapter implements MilinkController, Closeable {
    static final String TAG = "MilinkAdapter";
    /**
     * Identifies this app to AppManager when perform creates it.
     */
    static final String APP_KEY = "com.cyvolio.tvassistant";
    /**
     * Sent as the port in every DeviceConnectEvent posted here; createConnection is given only the
     * address.
     */
    static final int PORT = 6093;

    private final Context context;
    /** Made on the first call, which loads the SDK's native request signer. */
    AppManager appManager;
    /**
     * A single thread, so the calls queued by open, startApp, uninstallApp, install and refresh
     * run one at a time, in the order they were submitted. After close, the executor rejects any
     * further submissions.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /** Sent calls by request id. */
    final Map<String, MilinkCallRunnable> calls = new Hashtable<String, MilinkCallRunnable>();
    /** Calls that wait for the secret data of a new connection. */
    final List<MilinkCallRunnable> waiting = new ArrayList<MilinkCallRunnable>();
    /**
     * How many fresh connections each box address has had, reported as connCount in CONNECTED
     * events.
     */
    private final Map<String, Integer> connCounts = new HashMap<String, Integer>();
    /**
     * The box of the current or last connection. It is set before createConnection, so
     * onDisconnected and finish report it.
     */
    volatile String ip;
    /**
     * Set false by onConnectionLost. perform reads it right after createConnection returns and
     * treats a false value as a failed connect.
     */
    volatile boolean connected;
    /**
     * Signs every AppManager call. It is null while a fresh connection awaits its secret reply,
     * after the box refused the secret, and after the connection was lost.
     */
    volatile String secretData;
    /**
     * The request id of the pending getSecretData call, so that onResult can tell that reply apart
     * from call replies. It is null once the reply has come or the connection was lost.
     */
    volatile String secretRequestId;

    public MilinkAdapter(Context context) {
        this.context = context;
    }

    /**
     * (Re)opens the session for a connect attempt to the current device: a connection to another
     * box, or any connection when no attempt runs, is dropped (DeviceConnectEvent UNCONNECTED);
     * during an attempt the box is then connected in the background (DeviceConnectEvent CONNECTED).
     */
    @Override
    public void open() {
        Device device = DeviceConnectManager.getInstance().getCurrentDevice();
        boolean attempt = device != null && device.state == Device.ConnectState.CONNECTING;
        // Example: while connected to box A, an attempt to A keeps the connection, and the queued
        // call announces it again. An attempt to B, or no attempt at all, removes the connection
        // to A first.
        if (connected && !(attempt && device.ip.equals(ip))) {
            appManager.removeConnection();
        }
        if (attempt) {
            // A call with no method only connects; perform then takes its target from attemptIp
            // rather than targetIp.
            worker.execute(new MilinkCallRunnable(this, null, null, 0, null));
        }
    }

    @Override
    public boolean isOpen() {
        return connected;
    }

    @Override
    public void startApp(String packageName, String id) {
        worker.execute(new MilinkCallRunnable(this, "openApp", packageName, 0, null));
    }

    @Override
    public void uninstallApp(String packageName) {
        worker.execute(new MilinkCallRunnable(this, "uninstallApp", packageName, 0, null));
    }

    @Override
    public void install(InstallRequest request) {
        // A marketId above 0 installs by catalogue id. A marketId of 0 or less installs from
        // apkPath, so for example 0 gives installUrlApp.
        String method = request.marketId > 0 ? "installAppstoreApp" : "installUrlApp";
        worker.execute(new MilinkCallRunnable(this, method, request.packageName, request.marketId, request.apkPath));
    }

    @Override
    public void refresh() {
        worker.execute(new MilinkCallRunnable(this, "getInstalledPackages", null, 0, null));
    }

    @Override
    public void close() throws IOException {
        // appManager exists only after the first perform, so a close before any call only shuts
        // down the worker.
        if (appManager != null) {
            appManager.removeConnection();
            appManager.stopAppManager();
        }
        // shutdown still lets already queued calls run but rejects new ones.
        worker.shutdown();
    }

    /**
     * The box the calls go to: the device being connected or connected.
     */
    String targetIp() {
        Device device = DeviceConnectManager.getInstance().getCurrentDevice();
        return device == null ? null : device.ip;
    }

    /**
     * The box of the connect attempt that still runs, read under the manager's lock, or null.
     */
    String attemptIp() {
        DeviceConnectManager manager = DeviceConnectManager.getInstance();
        // Read under the lock so that the device and its state come from the same moment. targetIp
        // takes no lock and ignores the state.
        synchronized (manager.lock) {
            Device device = manager.getCurrentDevice();
            return device != null && device.state == Device.ConnectState.CONNECTING ? device.ip : null;
        }
    }

    void onConnected(String boxIp, int connCount) {
        EventBus.getDefault().post(new DeviceConnectEvent(boxIp, PORT, DeviceConnectEvent.CONNECTED, null, null, null, connCount));
    }

    void onDisconnected(String boxIp) {
        EventBus.getDefault().post(new DeviceConnectEvent(boxIp, PORT, DeviceConnectEvent.UNCONNECTED, null, null, null, 0));
    }

    void onInstalledApps(String boxIp, boolean success, List<PackageInfo> apps) {
        EventBus.getDefault().post(new GetInstalledAppsEvent(success, boxIp, apps));
    }

    /**
     * Runs on the worker: connects to the target box when not connected to it, then sends the call,
     * or keeps it until the secret data has come. The call of open() (no method) only connects, or
     * tells again of the connection that is there.
     */
    void perform(MilinkCallRunnable call) {
        // Connect-only calls target only an attempt that is still running. If the attempt ended
        // before the worker reached the call, it fails as "no box", and finish posts nothing for a
        // call without a method.
        String target = call.method == null ? attemptIp() : targetIp();
        if (target == null) {
            finish(call, false, null, "no box");
            return;
        }
        // Created on the worker on the first call, with MilinkCallback routing the SDK's replies
        // back to this adapter.
        if (appManager == null) {
            appManager = new AppManager(context, APP_KEY, new MilinkCallback(this));
            appManager.startAppManager();
        }
        // A connection is fresh when not connected or connected to another box. A call to the box
        // already connected reuses its connection and secret.
        boolean fresh = !connected || !target.equals(ip);
        if (fresh) {
            // The old box is dropped before ip changes, and secretData is cleared so that no call
            // is signed with the old box's secret.
            if (connected) {
                appManager.removeConnection();
            }
            ip = target;
            secretData = null;
            try {
                appManager.createConnection(InetAddress.getByName(target));
            } catch (Exception e) {
                // A failed connect is only logged; the connected check below decides the outcome.
                LogUtil.log(TAG, "connect " + target + ": " + e);
            }
            if (!connected) {
                onDisconnected(target);
                finish(call, false, null, "not connected");
                return;
            }
            // Counted only once the connection holds, e.g. the third fresh connection to one
            // address reports connCount 3.
            synchronized (connCounts) {
                Integer count = connCounts.get(target);
                connCounts.put(target, count == null ? 1 : count + 1);
            }
            String requestId;
            // secretRequestId is set under the calls lock, which onResult also holds while
            // comparing ids. So even a secret reply that comes at once is recognised as the secret
            // and not treated as an unknown call.
            synchronized (calls) {
                requestId = secretRequestId = appManager.getSecretData();
            }
            // Without a request id no secret reply can come, so the connection is removed and the
            // call fails.
            if (requestId == null) {
                appManager.removeConnection();
                finish(call, false, null, "not signed");
                return;
            }
        }
        // For a connect-only call on a fresh connection, CONNECTED comes later from onSecretData.
        // On a kept connection whose secret has already come, it is posted here. While the secret
        // is still pending, nothing is posted here.
        if (call.method == null) {
            if (!fresh && secretData != null) {
                onConnected(target, count(target));
            }
            return;
        }
        // The check and the queueing happen under the waiting lock, which onSecretData also holds
        // while it sets secretData and drains the list. A call therefore either sees the secret or
        // is sent by that drain.
        synchronized (waiting) {
            if (secretData == null) {
                waiting.add(call);
                return;
            }
        }
        send(call);
    }

    /**
     * An address that was never counted reports 1.
     */
    private int count(String boxIp) {
        synchronized (connCounts) {
            Integer count = connCounts.get(boxIp);
            return count == null ? 1 : count;
        }
    }

    /**
     * Holds the calls' lock while sending, so a reply that comes at once finds its call.
     */
    void send(MilinkCallRunnable call) {
        String requestId;
        synchronized (calls) {
            requestId = request(call);
            if (requestId != null) {
                calls.put(requestId, call);
            }
        }
        // A call the SDK did not accept ends at once as failed.
        if (requestId == null) {
            finish(call, false, null, "not sent");
        }
    }

    private String request(MilinkCallRunnable call) {
        String requestId;
        if ("openApp".equals(call.method)) {
            requestId = appManager.startApp(secretData, call.packageName);
        } else if ("uninstallApp".equals(call.method)) {
            requestId = appManager.uninstallApp(secretData, call.packageName);
        } else if ("installAppstoreApp".equals(call.method)) {
            requestId = appManager.installAppByID(secretData, Integer.valueOf((int) call.marketId), false);
        } else if ("installUrlApp".equals(call.method)) {
            requestId = appManager.installAppByURL(secretData, call.apkPath, false);
        } else {
            // Any other method, including getInstalledPackages from refresh, asks for the app
            // list.
            requestId = appManager.getInstalledApps(secretData);
        }
        return requestId;
    }

    /**
     * A reply of the box, on a receiver thread.
     */
    void onResult(UDTResult result) {
        DataControl.UDTResponseBody body = result.getResponseBody();
        // Success needs no transport error, a body, and status 0. Only then is the JSON parsed
        // into a MethodReturnResult.
        boolean success = result.getErrCode() == 0 && body != null && body.getStatus() == 0;
        MethodReturnResult returned = null;
        if (success && body.getJson() != null) {
            returned = new Gson().fromJson(body.getJson().toString(), MethodReturnResult.class);
        }
        // The message is the parsed data, else the body's raw data, else null when there is no
        // body.
        String message = returned != null ? returned.data : body == null ? null : body.getData();
        boolean secret;
        MilinkCallRunnable call;
        synchronized (calls) {
            secret = result.getRequestId() != null && result.getRequestId().equals(secretRequestId);
            // Progress replies leave the call registered for later replies. A final reply removes
            // it, so a second final reply for the same id is ignored.
            call = secret ? null : result.isProgress() ? calls.get(result.getRequestId()) : calls.remove(result.getRequestId());
        }
        if (secret) {
            // A refused secret passes null, which fails every waiting call.
            onSecretData(success ? message : null);
            return;
        }
        // Replies for calls already finished, for example those dropped by onConnectionLost, are
        // ignored.
        if (call == null) {
            return;
        }
        if (result.isProgress()) {
            // The box reports a download from 0 to total: its start and its end.
            if (returned != null && call.method.startsWith("install") && (returned.progress == 0 || returned.progress >= returned.total)) {
                // Example: with total 100, progress 0 posts STARTED, 40 posts nothing and 100
                // posts DOWNLOAD_FINISH. With total 0, progress 0 counts as started, because the
                // zero test comes first.
                int state = returned.progress == 0 ? InstallEvent.STARTED : InstallEvent.DOWNLOAD_FINISH;
                EventBus.getDefault().post(new InstallEvent(true, state, true, InstallEvent.ERROR_NO_ERROR, call.packageName));
            }
        } else {
            finish(call, success, returned, message);
        }
    }

    private void onSecretData(String secret) {
        List<MilinkCallRunnable> ready;
        synchronized (waiting) {
            secretRequestId = null;
            secretData = secret;
            // The list is copied and cleared under the lock so that sending happens outside it.
            // Any call queued afterwards already sees secretData.
            ready = new ArrayList<MilinkCallRunnable>(waiting);
            waiting.clear();
        }
        String boxIp = ip;
        // CONNECTED is posted before the queued calls go out.
        if (secret != null) {
            onConnected(boxIp, count(boxIp));
            for (MilinkCallRunnable call : ready) {
                send(call);
            }
        } else {
            for (MilinkCallRunnable call : ready) {
                finish(call, false, null, "refused");
            }
            // A refused secret leaves no usable connection, so the connection is removed.
            appManager.removeConnection();
        }
    }

    /**
     * Drops what waits for the lost connection.
     */
    void onConnectionLost() {
        List<MilinkCallRunnable> lost;
        // Takes the calls lock, then the waiting lock. This is the only place in this class that
        // holds both, so any code that nests them must keep the same order.
        synchronized (calls) {
            synchronized (waiting) {
                connected = false;
                secretData = null;
                secretRequestId = null;
                lost = new ArrayList<MilinkCallRunnable>(waiting);
                lost.addAll(calls.values());
                waiting.clear();
                calls.clear();
            }
        }
        onDisconnected(ip);
        // Each pending or queued call fails. Uninstalls and installs post failure events, a
        // pending app list posts an unsuccessful GetInstalledAppsEvent, and openApp posts nothing.
        for (MilinkCallRunnable call : lost) {
            finish(call, false, null, "disconnected");
        }
    }

    void finish(MilinkCallRunnable call, boolean success, MethodReturnResult returned, String message) {
        LogUtil.log(TAG, call.method + " " + call.packageName + " success=" + success + " " + message);
        // A connect-only call has no event of its own here; its outcome is the DeviceConnectEvent.
        if (call.method == null) {
            return;
        }
        // openApp posts StartAppEvent only on success; a failure is only logged.
        if ("openApp".equals(call.method)) {
            if (success) {
                EventBus.getDefault().post(new StartAppEvent(call.packageName));
            }
        } else if ("uninstallApp".equals(call.method)) {
            EventBus.getDefault().post(new UninstallEvent(success, message, call.packageName));
        } else if (call.method.startsWith("install")) {
            EventBus.getDefault().post(new InstallEvent(false, InstallEvent.INSTALL_FINISH, success,
                    success ? InstallEvent.ERROR_NO_ERROR : InstallEvent.ERROR_INSTALL_DEFAULT_FAIL, call.packageName));
        } else {
            // Every other method, that is the app list, reports through onInstalledApps so that a
            // subclass can intercept it.
            onInstalledApps(ip, success, returned == null ? null : returned.PkgInfos);
        }
    }
}
