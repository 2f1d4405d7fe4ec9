/*
 * Tracks app download and install tasks for the currently bound TV box and reports each change to
 * registered TaskListener objects. Socket replies reach the private on-handlers through the static
 * deliver methods, and each handler drops data from any device other than the bound one. A
 * download request sits in pendingTasks until onDownloadResponse moves it into activeTasks, where
 * later start, finish and error messages update its status. Installs go through an HTTP request
 * (installViaHttp) or a shell install (startInstall); on devices where isMilinkDevice() is false,
 * shell installs run one at a time through currentInstallTask and waitingTasks. getInstance
 * returns null until init runs, and bind clears all per-device state.
 */
package com.cyvolio.tvassistant.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.httpdprotocol.InstallCompleteRequest;
import com.cyvolio.tvassistant.core.httpdprotocol.InstallRequest;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.socket.ClientSocketService;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyAppStateInfo;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyDownloadFinish;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyDownloadStatus;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyInstallResponse;
import com.cyvolio.tvassistant.socket.io.messages.data.DataAppStateInfoRespone;
import com.cyvolio.tvassistant.socket.io.messages.data.DataCancelInstallRespone;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadFinish;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadRespone;
import com.cyvolio.tvassistant.socket.io.messages.data.DataDownloadStart;
import com.cyvolio.tvassistant.socket.io.messages.data.DataInstallResponse;
import com.cyvolio.tvassistant.socket.io.messages.data.DataLocalError;
import com.cyvolio.tvassistant.socket.io.messages.data.DataNetworkError;
import com.cyvolio.tvassistant.socket.io.messages.data.DataServerError;
import com.cyvolio.tvassistant.socket.io.messages.data.DataUnknowError;
import com.cyvolio.tvassistant.stat.StatEvent;
import com.cyvolio.tvassistant.stat.StatEvents;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadTaskManager extends DeviceSession {

    /**
     * Assigned only by init, so getInstance returns null before init is called.
     */
    private static DownloadTaskManager sInstance;

    public static DownloadTaskManager getInstance() {
        return sInstance;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the manager, so
     * every posted result task runs on that thread.
     */
    Handler handler = new Handler();
    /**
     * addListener and removeListener lock on this list itself.
     */
    ArrayList<TaskListener> listeners = new ArrayList<TaskListener>();
    /**
     * Holds tasks sent by requestDownload that no download response has acknowledged yet. It is
     * matched by package name so the same package is not requested twice.
     */
    ArrayList<AppTask> pendingTasks = new ArrayList<AppTask>();
    /**
     * Holds tasks the box knows about. onDownloadResponse inserts new ones at the front, and
     * lookups go by package name through findActiveTask and getTask.
     */
    ArrayList<AppTask> activeTasks = new ArrayList<AppTask>();
    /**
     * Stamped into task.timestamp and incremented each time; bind and reset set it back to 0.
     */
    private long taskIdCounter = 0;
    /**
     * Set by the first app state reply so that later replies in the same binding are ignored; bind
     * clears it.
     */
    private boolean appStatesLoaded = false;//首次获取app的状态
    Context context;
    private BroadcastReceiver statusReceiver = new SocketResponseReceiver(this);
    /**
     * The shell install in progress. While it is non-null, startInstall queues new tasks on
     * waitingTasks instead of starting them, except on devices where isMilinkDevice() is true.
     */
    AppTask currentInstallTask = null;
    /**
     * A queue that InstallResultTask drains from the head, one task after each shell install
     * result.
     */
    ArrayList<AppTask> waitingTasks = new ArrayList<AppTask>();

    private DownloadTaskManager(Context context, Looper looper) {
        this.context = context;

        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app arrive;
        // release unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cyvolio.socket.status");
        intentFilter.addAction("com.cyvolio.socket.responsedata");
        LocalBroadcastManager.getInstance(context).registerReceiver(statusReceiver, intentFilter);
    }

    /**
     * 依据设备id来分发数据
     */
    private void dispatchSocketMessage(int deviceId, int method, Object data) {
        if (!isConnectedTo(deviceId)) return;

        // Any data that is not a DataDownloadFinish is cast to Error, so only those two kinds may
        // be routed here; another type would throw ClassCastException.
        if (data instanceof DataDownloadFinish) {
            BodyDownloadFinish downloadFinish = ((DataDownloadFinish) data).getBodyDownloadFinish();
            String packageName = downloadFinish.getPackageName();
            AppTask task = findActiveTask(packageName);
            if (task != null) {
                // Status 4 and the box-side path recorded here are what a later install passes on
                // as apkPath or path.
                task.status = 4;
                task.filePath = downloadFinish.getPath();
                synchronized (listeners) {
                    for (TaskListener listener : listeners) {
                        listener.onTaskChanged(0, task);
                    }
                }

                StatEvents.reportInstallDownloadSuccessSimple(context, packageName);
            }
        } else {
            com.cyvolio.tvassistant.socket.io.messages.data.Error error =
                    (com.cyvolio.tvassistant.socket.io.messages.data.Error) data;
            AppTask task = findActiveTask(error.getPackageName());
            if (task == null) {
                return;
            }
            // Status -1 is one of the values countFailedTasks counts. An Error subtype not listed
            // below leaves errorText unchanged, and that earlier value is what gets reported.
            task.status = -1;
            if (error instanceof DataNetworkError) {
                task.errorText = "下载失败(1)：请将电视盒子联网后重试";
            } else if (error instanceof DataLocalError) {
                task.errorText = "下载失败(3)：电视盒子存储空间不足，请删除多余内容后重试";
            } else if (error instanceof DataServerError) {
                task.errorText = "下载失败(2)：无法访问服务器，请稍后重试";
            } else if (error instanceof DataUnknowError) {
                task.errorText = "下载失败(4)：文件损坏";
            }
            synchronized (listeners) {
                for (TaskListener listener : listeners) {
                    listener.onTaskChanged(-1, task);
                }
            }

            StatEvents.reportDownloadFailed(context, task.errorText);
        }
    }

    /**
     * Builds the initial task list from the box's app state reply, at most once per binding.
     */
    private void onAppStateInfo(int deviceId, DataAppStateInfoRespone dataResponse) {
        if (!isConnectedTo(deviceId) || appStatesLoaded) {
            return;
        }
        appStatesLoaded = true;

        for (BodyAppStateInfo info : dataResponse.getBody()) {
            AppTask task = new AppTask();

            task.packageName = info.getPackageName();
            task.status = info.getStatus();
            task.appInfo = GetAppListResponse.SimpleAppInfo.toAppInfo(info.getAppInfo());

            task.filePath = info.getLocalPath();
            // progress receives the version code, as it also does in startInstallInternal.
            task.progress = info.getVersionCode();
            task.timestamp = taskIdCounter++;

            // The daemon package is never listed as a task. removeTask sends a cancel-install for
            // it and notifies onTaskRemoved, even though it was never added.
            if (!"com.cyvolio.tvassistantdaemon".equalsIgnoreCase(task.packageName)) {
                activeTasks.add(task);
            } else {
                removeTask(task);
            }
        }
        // Listeners receive the live activeTasks list, not a copy.
        synchronized (listeners) {
            for (TaskListener listener : listeners) {
                listener.onTasksLoaded(activeTasks);
            }
        }
    }

    private void onCancelInstall(int deviceid, DataCancelInstallRespone mData) {
    }

    private void onDownloadResponse(int deviceId, DataDownloadRespone dataResponse) {
        if (!isConnectedTo(deviceId)) {
            return;
        }
        BodyDownloadStatus body = dataResponse.getBody();
        // A new AppTask is built for each response, so the contains check below compares this new
        // instance through AppTask.equals.
        AppTask task = new AppTask();
        task.status = 1;
        task.packageName = body.getPackageName();
        task.appInfo = GetAppListResponse.AppInfo.toAppInfo(body.getAppInfo());
        task.timestamp = taskIdCounter++;

        logTasks(pendingTasks);
        // Removes only the first pending entry for this package, which lets requestDownload accept
        // that package again.
        for (Iterator<AppTask> iter = pendingTasks.iterator(); iter.hasNext(); ) {
            if (iter.next().packageName.equals(task.packageName)) {
                iter.remove();
                break;
            }
        }
        if (!activeTasks.contains(task)) {
            // Inserting at index 0 keeps the newest download first.
            activeTasks.add(0, task);
            synchronized (listeners) {
                for (TaskListener l : listeners) {
                    l.onTaskStarted(task);
                }
            }
        }
    }

    private void onDownloadStart(int deviceId, DataDownloadStart mData) {
        if (!isConnectedTo(deviceId)) return;
        AppTask task = findActiveTask(mData.getBody().getPackageName());
        if (task != null) {
            task.status = 2;
        }
        // Listeners are notified even when no active task matched, and in that case they receive
        // null.
        synchronized (listeners) {
            for (TaskListener listener : listeners) {
                listener.onTaskAdded(task);
            }
        }
    }

    private void onInstallResponse(int deviceId, DataInstallResponse dataResponse) {
        LogUtil.log("DownloadTaskManager", "onTvdInstallCompleted");
        if (!isConnectedTo(deviceId))
            return;
        if (dataResponse == null) {
            return;
        }
        BodyInstallResponse body = dataResponse.getBody();
        if (body == null) {
            return;
        }

        AppTask task = findActiveTask(body.getPackageName());
        if (task == null)
            return;
        // A non-zero result keeps the task in activeTasks with status 8 so it can be retried.
        // Listeners iterate a copy, so a callback may add or remove listeners.
        if (body.getResult() != 0) {
            LogUtil.log("tvd install fail");
            task.status = 8;
            for (TaskListener listener : new ArrayList<TaskListener>(listeners)) {
                listener.onTaskFailed(-1, task);
            }
            String errMsg = "安装失败";
            if (task.extra == null || !(task.extra instanceof AppUninstallInfo)) {
            } else {
                errMsg = InstallCmd.getErrorMessage((AppUninstallInfo) task.extra);
            }
            StatEvents.reportInstallFailed(context, errMsg);

        } else {
            // Success removes the task and registers the app with BoxAppManager. Status 5 is
            // reported through onTaskFailed with code 0, the same way InstallResultTask reports a
            // shell install success.
            activeTasks.remove(task);
            AppInfo appInfo = new AppInfo();
            appInfo.mainActivity = "";
            appInfo.packageName = task.packageName;
            if (task.appInfo != null) {
                appInfo.appName = task.appInfo.title;
                appInfo.versionName = task.appInfo.version;
                appInfo.versionCode = task.appInfo.versionCode;
            } else {
                appInfo.appName = "测试";
                appInfo.versionName = "1.1";
                appInfo.versionCode = 1;
            }
            BoxAppManager.getInstance().updateApp(appInfo);
            task.status = 5;
            LogUtil.log("tvd install success");
            for (TaskListener listener : new ArrayList<TaskListener>(listeners)) {
                listener.onTaskFailed(0, task);
            }

            StatEvents.reportInstallSuccessSimple(context, task.packageName);
        }
    }

    public static void init(Context context, Looper looper) {
        sInstance = new DownloadTaskManager(context, looper);
    }

    /**
     * These static bridges give other classes in the package access to the private handlers.
     */
    static void deliverSocketMessage(DownloadTaskManager manager, int deviceId, int method, Object data) {
        manager.dispatchSocketMessage(deviceId, method, data);
    }

    static void deliverAppStateInfo(DownloadTaskManager manager, int deviceId, DataAppStateInfoRespone dataResponse) {
        manager.onAppStateInfo(deviceId, dataResponse);
    }

    static void deliverCancelInstall(DownloadTaskManager manager, int deviceId, DataCancelInstallRespone dataResponse) {
        manager.onCancelInstall(deviceId, dataResponse);
    }

    static void deliverDownloadResponse(DownloadTaskManager manager, int deviceId, DataDownloadRespone dataResponse) {
        manager.onDownloadResponse(deviceId, dataResponse);
    }

    static void deliverDownloadStart(DownloadTaskManager manager, int deviceId, DataDownloadStart dataResponse) {
        manager.onDownloadStart(deviceId, dataResponse);
    }

    static void deliverInstallResponse(DownloadTaskManager manager, int deviceId, DataInstallResponse dataResponse) {
        manager.onInstallResponse(deviceId, dataResponse);
    }

    /**
     * ShellInstallCallback uses this to rerun a failed shell install with forceLocal and forceRoot
     * both true.
     */
    static void restartInstall(DownloadTaskManager manager, AppTask task, boolean forceLocal, boolean forceRoot) {
        manager.startInstall(task, forceLocal, forceRoot);
    }

    @Override
    public void bind(int deviceId, Device device) {
        super.bind(deviceId, device);

        // Every task list and the install queue belong to one binding, so they are all cleared
        // when a new device is bound. appStatesLoaded is cleared so the next state reply is
        // accepted.
        taskIdCounter = 0;
        activeTasks.clear();
        pendingTasks.clear();
        waitingTasks.clear();
        currentInstallTask = null;
        appStatesLoaded = false;
    }

    public static void logTasks(List<AppTask> tasks) {
        for (AppTask task : tasks) {
        }
    }

    public void addListener(TaskListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(TaskListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }


    public int getActiveCount() {
        return activeTasks.size();
    }

    public int countFailedTasks() {
        int count = 0;
        for (AppTask task : activeTasks) {
            // Counts tasks whose status is -1 or 8. For example, statuses [1, -1, 8, 5] give a
            // count of 2.
            count = task.status != -1 && task.status != 8 ? count : count + 1;
        }
        return count;
    }

    public void copyActiveTasks(List<AppTask> target) {
        // Appends rather than replacing, so a caller wanting a snapshot should pass an empty list.
        target.addAll(activeTasks);
    }

    /**
     * Returns the first task with the given package, or null. It calls equals on each task's
     * packageName, so a task with a null packageName throws.
     */
    private AppTask findActiveTask(String packageName) {
        AppTask task = null;
        for (AppTask t : this.activeTasks) {
            if (t.packageName.equals(packageName)) {
                task = t;
                break;
            }
        }
        return task;
    }

    /**
     * Sends the appState command and returns at once; nothing here waits for the reply.
     */
    public void requestAppState() {
        Bundle bundle = new Bundle();
        bundle.putString("cmd", "appState");
        ClientSocketService.sendCommand(TvAssistantAplication.getInstance(), bundle);
    }

    /**
     * Sends a cancel-install command to the box for the task's package.
     */
    private void openInstalledApp(AppTask task) {
        ClientSocketHelper.sendCancelInstall(context, task.packageName);
    }

    /**
     * Returns -2 for a null or empty URL, -1 if the package is already pending, and otherwise 0
     * after recording a pending task and sending the downloadUrl command. Only pendingTasks is
     * checked, so a package already in activeTasks can be requested again.
     */
    public int requestDownload(String downloadUrl, String appName, String packageName, int versionCode,
                               String appInfo, long xiaomiId) {
        logTasks(pendingTasks);
        logTasks(activeTasks);

        if (downloadUrl == null || TextUtils.isEmpty(downloadUrl)) {//检测当前应用URL是否为空
            return -2;
        }
        for (AppTask t : this.pendingTasks) {
            if (t.packageName.equals(packageName)) {
                return -1;
            }
        }
        AppTask task = new AppTask();
        task.packageName = packageName;
        task.xiaomiId = xiaomiId;
        // The task is recorded before the command is sent, so a second request for the same
        // package returns -1 until onDownloadResponse removes the entry.
        pendingTasks.add(task);


        Bundle data = new Bundle();
        data.putString("appName", appName);
        data.putString("cmd", "downloadUrl");
        data.putString("url", downloadUrl);
        data.putString("packageName", packageName);
        data.putInt("versionCode", versionCode);
        data.putString("appInfo", appInfo);
        ClientSocketService.sendCommand(context, data);
        return 0;
    }

    /**
     * Goes through the singleton rather than this instance.
     */
    public void install(AppTask task) {
        getInstance().installToDevice(task);
    }

    public void installToDevice(AppTask task) {
        if (!isConnectedTo(connectId)) {
            return;
        }

        // On devices where isMilinkDevice() is true, HTTP is used only when the tvd server is
        // started and xiaomiId is 0; otherwise the shell path is used. Devices without install
        // support use the shell path when ADB is connected and HTTP otherwise. Any other device
        // starts no install here.
        if (device.isMilinkDevice()) {
            if (device.isTvdServerStarted() && task.xiaomiId == 0L) {
                installViaHttp(task);
            } else {
                installOnPhone(task);
            }
        } else if (!device.isInstallSupported()) {
            if (DeviceConnectManager.getInstance().isAdbConnected()) {
                installOnPhone(task);
            } else {
                installViaHttp(task);
            }
        }
        // The status-7 notification is posted whenever the device is connected, whichever route
        // was taken, including when none was.
        handler.post(new StatusNotifyTask(this, task));
    }

    private void startInstall(AppTask task, boolean forceLocal, boolean forceRoot) {
        boolean shouldWait = false;
        if (!isConnectedTo(connectId)) {
            return;
        }

        // On devices where isMilinkDevice() is false, only one shell install runs at a time. Later
        // tasks wait until InstallResultTask clears currentInstallTask and starts the next one
        // through installToDevice.
        if (currentInstallTask != null && !device.isMilinkDevice()) {
            shouldWait = true;
            waitingTasks.add(task);
        }

        if (!shouldWait) {
            currentInstallTask = task;

            AppInfo appInfo = new AppInfo();
            appInfo.mainActivity = "";
            appInfo.packageName = task.packageName;
            if (task.appInfo != null) {
                appInfo.appName = task.appInfo.title;
                appInfo.versionName = task.appInfo.version;
                appInfo.versionCode = task.appInfo.versionCode;
            } else {
                appInfo.appName = "测试";
                appInfo.versionName = "1.1";
                appInfo.versionCode = 1;
            }

            // The completion request is filled in only when forceLocal is false and the box ip,
            // app name and package are all known. Otherwise it is passed on unfilled, and
            // InstallResultTask dispatches it only when packageName is non-empty and forceLocal is
            // false.
            InstallCompleteRequest request = new InstallCompleteRequest();
            String boxIp = device == null ? null : device.ip;
            if (!forceLocal && !TextUtils.isEmpty(boxIp)
                    && appInfo != null && !TextUtils.isEmpty(appInfo.appName)
                    && !TextUtils.isEmpty(appInfo.packageName)) {
                request.host = boxIp;
                request.packageName = appInfo.packageName;
                request.appName = appInfo.appName;
                request.port = PortConfig.getPrimaryPort();
            }

            // The callback carries the task, request and app info so its result handling can
            // update them; forceRoot becomes useRoot.
            InstallCmd installCallback = new ShellInstallCallback(this, task, request, appInfo, forceLocal);
            installCallback.useRoot = forceRoot;
            installCallback.apkPath = task.filePath;
            installCallback.marketId = task.xiaomiId;
            installCallback.appInfo = task.appInfo;
            installCallback.deviceIp = device == null ? "" : device.ip;
            if (device != null) {
                if (!device.isMilinkDevice()) {
                    DeviceConnectManager.getInstance().installApp(device, connectId, installCallback);
                } else {
                    DeviceConnectManager.getInstance().installApp(device, connectId, installCallback);
                }
            }
        }
    }

    /**
     * Public lookup that, like findActiveTask, returns the first active task with the package
     * name, or null.
     */
    public AppTask getTask(String packageName) {
        AppTask task = null;

        for (AppTask t : this.activeTasks) {
            if (t.packageName.equals(packageName)) {
                task = t;
                break;
            }
        }
        return task;
    }

    /**
     * Resends the download from the task's own app info, always with versionCode 1, so
     * task.appInfo must be non-null. Listeners get onTaskInstalled before the status is set back
     * to 1.
     */
    public void retryDownload(AppTask task) {
        // The return value is not checked, so a -1 or -2 result still notifies listeners and
        // resets the status.
        requestDownload(task.appInfo.downloadURL, task.appInfo.title, task.packageName, 1,
                GetAppListResponse.AppInfo.toJson(task.appInfo), task.xiaomiId);

        for (TaskListener listener : listeners) {
            listener.onTaskInstalled(task);
        }
        task.status = 1;
    }

    /**
     * Tells the box to cancel the package, drops the task locally and then notifies onTaskRemoved.
     */
    public void removeTask(AppTask task) {
        openInstalledApp(task);
        this.activeTasks.remove(task);
        for (TaskListener listener : listeners) {
            listener.onTaskRemoved(task);
        }
    }


    /**
     * Unlike bind, this leaves currentInstallTask and appStatesLoaded unchanged.
     */
    public void reset() {
        this.activeTasks.clear();
        this.pendingTasks.clear();
        this.waitingTasks.clear();
        taskIdCounter = 0;
    }

    public void installOnPhone(AppTask task) {
        startInstall(task, false, false);
    }

    public void installViaHttp(AppTask task) {
        // A null task is ignored. device must be non-null, because device.ip is read directly.
        if (task != null) {
            AppInfo appInfo = new AppInfo();
            appInfo.mainActivity = "";
            appInfo.packageName = task.packageName;
            if (task.appInfo != null) {
                appInfo.appName = task.appInfo.title;
                appInfo.versionName = task.appInfo.version;
                appInfo.versionCode = task.appInfo.versionCode;
            } else {
                appInfo.appName = "测试";
                appInfo.versionName = "1.1";
                appInfo.versionCode = 1;
            }
            appInfo.hidden = true;
            InstallRequest req = new InstallRequest();
            req.host = device.ip;
            req.port = PortConfig.getPrimaryPort();
            // When the title is missing or empty, a fixed placeholder name is sent instead.
            String name = task == null ? null : task.appInfo == null ? null : task.appInfo.title;
            req.appName = TextUtils.isEmpty(name) ? "名称" : name;
            req.packageName = task.packageName;
            req.path = task.filePath;
            // connectId is captured now, so a result that arrives after a rebind is ignored by
            // CallbackResultTask.
            req.callback = new CommandResultCallback(this, connectId, task, appInfo);
            RequestDispatcher.getInstance().dispatch(req);
        }
    }

    /**
     * 重新下载已有的任务
     */
    public void retryInstall(GetAppListResponse.SimpleAppInfo appInfo, StatEvent stat) {
        if (appInfo != null) {
            AppTask task = getTask(appInfo.packageName);
            if (task == null) {
                task = getTask(appInfo.packageName);
            }
            // Only tasks still in activeTasks can be retried. The stat records the failed-task
            // count before the retry changes any status.
            if (task != null) {
                stat.setFailedCount("" + getInstance().countFailedTasks());
                StatEvents.reportClickReinstall(stat);
                getInstance().retryDownload(task);
            }
        }
    }


    /**
     * Shows a toast and stops when appInfo is null or fails checkAppInfoEffective; otherwise it
     * forwards the fields to startInstallInternal.
     */
    public void startInstallApp(Context context, GetAppListResponse.SimpleAppInfo appInfo, StatEvent stat) {
        if (appInfo == null
                || !GetAppListResponse.AppInfo.checkAppInfoEffective(appInfo)) {
            ToastUtil.showToast(context, R.string.app_info_error);
            return;
        } else {
            startInstallInternal(context, appInfo.downloadURL, appInfo.title, appInfo.packageName,
                    appInfo.fileSize, appInfo.versionCode,
                    GetAppListResponse.AppInfo.toJson(appInfo), appInfo.xmId, appInfo.version, appInfo, stat);
        }
    }

    public void startInstallInternal(Context context, String appUrl, String appName,
                                     String packageName, String fileSize, int versionCode, String appInfo,
                                     long xmId, String appVersion, GetAppListResponse.SimpleAppInfo simpleAppInfo,
                                     StatEvent stat) {
        // The click and download-success stats are reported before any install starts, whether or
        // not the request is later accepted.
        stat.setTaskCount("" + getInstance().getActiveCount());
        StatEvents.reportClickInstall(stat);
        StatEvents.reportInstallDownloadSuccess(context, fileSize, packageName);
        boolean isSuccess = false;
        // On devices where isMilinkDevice() is true, a positive xmId skips the box download and
        // installs directly, with versionCode stored in progress. Otherwise success means
        // requestDownload returned 0, so a duplicate or empty-URL request shows no toast.
        if (device != null && device.isMilinkDevice() && xmId > 0) {
            isSuccess = true;
            AppTask task = new AppTask();
            task.xiaomiId = xmId;
            task.progress = versionCode;
            task.packageName = packageName;
            task.appName = appName;
            task.versionName = appVersion;
            task.appInfo = simpleAppInfo;
            install(task);
        } else {
            int ret = getInstance().requestDownload(appUrl, appName, packageName, versionCode,
                    appInfo, xmId);
            isSuccess = ret == 0;
        }
        if (isSuccess) {
            ToastUtil.showToast(context, String.format("开始安装%s到电视盒子", appName));
        }
    }

    public void release() {
        // Removing all callbacks also discards result tasks that were posted but have not run yet.
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(context).unregisterReceiver(statusReceiver);
    }
}
