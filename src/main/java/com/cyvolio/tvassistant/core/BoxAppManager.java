/*
 * Keeps the app list of the bound TV box and runs uninstalls on it. A refresh goes through one of
 * two paths. One is an HTTP app list request, built by AppListFetcher and applied by
 * AppListUpdater. The other, for a MiLink box whose server isn't started, goes through
 * DeviceConnectManager, and a GetInstalledAppsEvent later replaces the list. Uninstall picks a
 * shell command or an HTTP request from the device's abilities. Results come back through
 * callbacks and a local broadcast receiver, and they are posted to the handler. The connectId from
 * DeviceSession ties each reply to the connection that asked, and bind resets the list and the
 * sync time.
 */
package com.cyvolio.tvassistant.core;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.AppInfoCache;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.core.event.GetInstalledAppsEvent;
import com.cyvolio.tvassistant.core.httpdprotocol.UninstallRequest;
import com.cyvolio.tvassistant.core.httpdprotocol.UninstallResultRequest;
import com.cyvolio.tvassistant.core.milink.response.PackageInfo;
import com.cyvolio.tvassistant.socket.io.messages.data.BodyInstallResponse;
import com.cyvolio.tvassistant.socket.io.messages.data.DataUninstallResponse;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BoxAppManager extends DeviceSession {

	/**
	 * Set only by init, so getInstance returns null until init has run.
	 */
	private static BoxAppManager instance;
	public static void init() {
		instance = new BoxAppManager();
	}

	/**
	 * Observers of list and uninstall changes. AppListUpdater locks this list while iterating.
	 */
	ArrayList<AppManagerListener> listeners = new ArrayList<AppManagerListener>();
	/**
	 * Current apps of the box. The posted helper runnables in this package read and change it.
	 */
	List<AppInfo> apps = new ArrayList<AppInfo>();
	/**
	 * Single observer, told when a list reply or MiLink list event arrives, before its result is
	 * applied.
	 */
	RefreshListener listener;

	private BroadcastReceiver receiver = new UninstallResponseReceiver(this);

	/**
	 * Created on the thread that runs init. Callbacks post their results here, so list changes run
	 * on that thread's looper.
	 */
	Handler handler = new Handler();

	/**
	 * Sync time from the last successful app list reply. AppListFetcher sends it with the next
	 * request, and bind and clearApps reset it to 0.
	 */
	long lastSyncTime;

	private BoxAppManager() {
		// Both socket actions are registered, but the receiver acts only on response data that
		// carries an uninstall-finish message.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.cyvolio.socket.status");
		filter.addAction("com.cyvolio.socket.responsedata");
		LocalBroadcastManager localmanager = LocalBroadcastManager.getInstance(TvAssistantAplication.getInstance());
		localmanager.registerReceiver(receiver, filter);

		// EventBus 注册
		EventBus.getDefault().register(this);
	}

	/**
	 * Ignores responses for any connection other than the current one, and packages not in the
	 * list. Result 0 reports state 0 and then drops the app from the list, as SuccessNotifier does;
	 * anything else reports -1. Both clear selected.
	 */
	void onUninstallCompleted(int connectId, DataUninstallResponse response) {
		LogUtil.log("BoxAppManager", "onTvdUninstallCompleted");
		if (isConnectedTo(connectId) && response != null) {
			BodyInstallResponse mdr = response.getBody();
			if (mdr != null) {
				AppInfo app = findApp(mdr.getPackageName());
				if (app != null) {
					if (mdr.getResult() == 0) {
						app.selected = false;
						for (AppManagerListener l : this.listeners) {
							l.onAppOperationResult(0, app, null);
						}
						apps.remove(app);
					} else {
						app.selected = false;
						for (AppManagerListener l : this.listeners) {
							l.onAppOperationResult(-1, app, null);
						}
					}
				}
			}
		}
	}

	/**
	 * Sends an uninstall command for app through DeviceConnectManager, using the current device
	 * and connect id. The UninstallResultRequest is filled only when the ip, app name and package
	 * name are all non-empty. UninstallCommandCallback sends that request afterwards only if its
	 * package name is set and closeAfterFinish is true.
	 */
	final void startInstall(AppInfo app, boolean closeAfterFinish, boolean useRoot) {
		if (app != null) {
			String ip = device == null ? null : device.ip;
			UninstallResultRequest installRequest = new UninstallResultRequest();
			if (!TextUtils.isEmpty(ip) && app != null && !TextUtils.isEmpty(app.appName) && !TextUtils.isEmpty(app.packageName)) {
				installRequest.ip = ip;
				installRequest.packageName = app.packageName;
				installRequest.appName = app.appName;
				installRequest.port = PortConfig.getPrimaryPort();
			}

			UninstallCmd cmd = new UninstallCommandCallback(this, app, installRequest, closeAfterFinish);
			// Only one caller, UninstallCommandCallback, passes true here. It does so after a pm
			// uninstall shell command reports code -1.
			cmd.useRoot = useRoot;
			cmd.packageName = app.packageName;
			DeviceConnectManager.getInstance().uninstallApp(device, connectId, cmd);
		}
	}

	public static BoxAppManager getInstance() {
		return instance;
	}

	/**
	 * Does nothing unless a device is bound and CONNECTED. MiLink boxes use the shell command, and
	 * so do boxes without install support that have an ADB connection. All others use the HTTP
	 * request. Example: a non-MiLink box with install support goes over HTTP even when ADB is
	 * connected.
	 */
	public void uninstall(AppInfo app) {
		if (device != null && device.state == Device.ConnectState.CONNECTED) {
			if (device.isMilinkDevice()) {
				uninstallViaShell(app);
			} else if (device.isInstallSupported()) {
				uninstallViaHttp(app);
			} else if (DeviceConnectManager.getInstance().isAdbConnected()) {
				uninstallViaShell(app);
			} else {
				uninstallViaHttp(app);
			}
			// Marked selected once the request is issued. Result handlers such as SuccessNotifier
			// and FailureNotifier clear it again.
			app.selected = true;
		}
	}

	private void uninstallViaShell(AppInfo app) {
		startInstall(app, true, false);
	}

	private void uninstallViaHttp(AppInfo app) {
		UninstallRequest request = new UninstallRequest();
		request.ip = device.ip;
		request.port = PortConfig.getPrimaryPort();
		request.appName = app.appName;
		request.packageName = app.packageName;
		// The connect id is copied now, so InstallResultHandler can drop a reply that arrives
		// after the connection changed.
		int connectId = this.connectId;
		request.callback = new InstallResponseCallback(this, connectId, app);
		RequestDispatcher.getInstance().execute(request);
	}

	/**
	 * Merges app by package name. An existing entry takes its fields through copyFrom and keeps
	 * its position, while a new one goes to the front. Listeners are told in both cases.
	 */
	public void updateApp(AppInfo app) {
		boolean added = false;
		for (AppInfo a : apps) {
			if (a.packageName.equals(app.packageName)) {
				a.copyFrom(app);
				added = true;
				break;
			}
		}
		if (!added) {
			apps.add(0, app);
		}

		for (AppManagerListener listener : listeners) {
			listener.onAppsChanged(this.apps, null);
		}
	}

	@Override
	public void bind(int connectId, Device device) {
		super.bind(connectId, device);
		lastSyncTime = 0;
		apps.clear();
	}

	/**
	 * Forgets the box's apps, so the next list request asks for the full list again.
	 */
	public void clearApps() {
		apps.clear();
		lastSyncTime = 0;
	}

	public void destroy() {
		// Removes results already posted to the handler that have not yet run.
		handler.removeCallbacksAndMessages(null);
		LocalBroadcastManager localmanager = LocalBroadcastManager.getInstance(TvAssistantAplication.getInstance());
		localmanager.unregisterReceiver(receiver);

		// EventBus 注销
		EventBus.getDefault().unregister(this);
	}

	public void onResume() {
	}

	public void addListener(AppManagerListener listener) {
		this.listeners.add(listener);
	}

	public void removeListener(AppManagerListener listener) {
		this.listeners.remove(listener);
	}

	public void setListener(RefreshListener listener) {
		this.listener = listener;
	}

	/**
	 * Linear search by exact package name, returning the first match or null. Every listed app
	 * needs a non-null packageName.
	 */
	public AppInfo findApp(String packageName) {
		for (AppInfo a : this.apps) {
			if (a.packageName.equals(packageName)) {
				return a;
			}
		}
		return null;
	}

	/**
	 * Replaces dst's content with the current entries. The AppInfo objects themselves are shared
	 * between both lists.
	 */
	public void copyAppsTo(List<AppInfo> dst) {
		dst.clear();
		dst.addAll(this.apps);
	}

	/**
	 * Acts only for the current connection. A MiLink box whose server is not started goes through
	 * DeviceConnectManager.refreshMilink. Any other box gets an HTTP app list request.
	 */
	public void refresh() {
		if (isConnectedTo(connectId)) {
			if (device.isMilinkDevice() && !device.isTvdServerStarted()) {
				DeviceConnectManager.getInstance().refreshMilink();
			} else {
				AppListFetcher fetcher = new AppListFetcher(this);
				fetcher.device = this.device;
				fetcher.connectId = connectId;
				// run is called directly, so the request is dispatched on the caller's thread. The
				// reply still arrives later through AppListCallback.
				fetcher.run();
			}
		}
	}

	/**
	 * The MiLink app list of the bound box replaces the list, as an HTTP app list does.
	 */
	public void onEventMainThread(GetInstalledAppsEvent event) {
		if (listener != null) {
			listener.onRefresh();
		}
		// The event must succeed and come from the bound device's ip. Otherwise the list stays as
		// is, though the refresh listener has already been told.
		if (event.success && event.apps != null && device != null && event.ip != null && event.ip.equals(device.ip)) {
			apps.clear();
			for (PackageInfo p : event.apps) {
				AppInfo app = new AppInfo();
				app.packageName = p.getPkgName();
				// Without app info, the package name stands in as the label.
				app.appName = p.getAppInfo() == null ? p.getPkgName() : p.getAppInfo().getLabel();
				app.versionName = p.getVerName();
				app.versionCode = p.getVerCode();
				apps.add(app);
			}
			AppInfoCache.getInstance().bindAppInfos(apps);
			for (AppManagerListener l : this.listeners) {
				l.onAppsChanged(this.apps, null);
			}
		}
	}

}
