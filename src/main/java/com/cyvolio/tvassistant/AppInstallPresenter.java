/*
 * Tracks one TV device's connection, the apps installed on it and the install tasks in progress,
 * and turns them into install-button states and user actions for a screen that a subclass
 * supplies. It subscribes to three singletons: DeviceConnectManager for connection events,
 * BoxAppManager for installed-app changes and DownloadTaskManager for task events. Each event
 * updates installedApps or installingTasks and then calls refreshList or refreshUi, which
 * subclasses implement. Calls that drive the device (binding, refreshing, installing, retrying,
 * resetting) sit behind isActionAllowed, which returns false in this class. registerListeners
 * creates messageHandler, which launch results and release both use, so it has to run first.
 */
package com.cyvolio.tvassistant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.controller.ControllerSettings;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.AppTask;
import com.cyvolio.tvassistant.core.AppUninstallInfo;
import com.cyvolio.tvassistant.core.AppManagerListener;
import com.cyvolio.tvassistant.core.BoxAppManager;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DeviceEventListener;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.PortConfig;
import com.cyvolio.tvassistant.core.TaskListener;
import com.cyvolio.tvassistant.core.UninstallCmd;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.core.httpdprotocol.LaunchAppRequest;
import com.cyvolio.tvassistant.stat.StatBuilder;
import com.cyvolio.tvassistant.stat.StatEvent;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.cyvolio.tvassistant.ui.StartTvsDialog;
import com.cyvolio.tvassistant.ui.TwoButtonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class AppInstallPresenter implements DeviceEventListener, TaskListener, AppManagerListener {

	/**
	 * Device from the latest connection event. onConnecting and ConnectStateCallback replace the
	 * reference, while onConnected and onDisconnected copy the new state into the existing object.
	 */
	public Device device;
    /**
     * Id from the latest connection event; connectDevice binds both managers with it.
     */
    public int connectId;
	/**
	 * Apps reported as installed on the device. It is filled by onAppsChanged or by copyAppsTo and
	 * searched by findInstalledApp.
	 */
	List<AppInfo> installedApps = new ArrayList<>();
	public ArrayList<GetAppListResponse.AppInfo> appList = new ArrayList<>();
	
	/**
	 * Tasks shown as in progress, matched by packageName. The wrapper synchronizes each single
	 * add, remove or clear call.
	 */
	public List<AppTask> installingTasks = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Stat event built once in the constructor. Its extra field is overwritten with the active
	 * download count before each install or upgrade report.
	 */
	public StatEvent statInfo;
	public Activity activity;
	/**
	 * Holds at most one presenter dialog. Showing a new one dismisses the old one first, and
	 * release dismisses it.
	 */
	private Dialog dialog = null;
	public Handler messageHandler;     
	
	public AppInstallPresenter(Activity activity){  
		this.activity = activity;
		final int activeCount = DownloadTaskManager.getInstance().getActiveCount();		
		final int failedCount = DownloadTaskManager.getInstance().countFailedTasks();
		// The stat record carries the active download count as its result and the failed count as
		// its detail, both as strings. For example, 3 active and 1 failed give result "3" and
		// detail "1".
		statInfo = new StatBuilder(activity, "default").setType("").setResult(activeCount+"").setDetail(failedCount+"").build();		
	}
	//清除安装中任务和已安装app
	private void clearTasks() {
		installingTasks.clear();
		installedApps.clear();
	}
	private void resetDownloads() {
		DownloadTaskManager.getInstance().reset();
	}

	@Override
	public void onDisconnected(Device device, int resultCode) {		
		// Updates the held device through copy instead of reassigning the field.
		this.device.copy(device);
		if (isActionAllowed()) {
			BoxAppManager.getInstance().clearApps();
			resetDownloads();
		}
        // Tasks and apps are cleared whether or not actions are allowed, so the refreshed UI lists
        // nothing from the lost connection.
        clearTasks();		
		refreshUi();		
	}

	@Override
	public void onConnecting(int connectId, Device device) {
		// Unlike the other connection events, this one replaces the device reference; later copy
		// calls then update this object.
		this.connectId = connectId;
		this.device = device;
		
		if (isActionAllowed()) {			
			connectDevice();			
		}
	}

	@Override
	public void onConnected(int resultCode, int reason, Device newState) {
		// Install state is requested only for resultCode 0. Any other code clears tasks and apps
		// instead, without refreshing the UI.
		this.device.copy(newState);
		if (isActionAllowed() && resultCode == 0) {						
			requestInstallStatus();			
		}
		if (resultCode != 0) {
			clearTasks();
		}
	}

	@Override
	public void onTasksLoaded(ArrayList<AppTask> tasks){ 
		// The whole list is replaced by the loaded tasks before acting on them, so nothing from an
		// earlier load remains.
		installingTasks.clear();
		installingTasks.addAll(tasks);
		if (isActionAllowed()) {
			// A task with status 4 and a file path is pushed to the device. A task with status -1
			// or 0 is downloaded again only if its app info passes checkAppInfoEffective. Other
			// statuses are left alone.
			for (AppTask task : tasks){
				if (task.status == 4 && !TextUtils.isEmpty(task.filePath)) {
					DownloadTaskManager.getInstance().installToDevice(task);				
				} else if (task.status == -1 || task.status == 0) {
					final GetAppListResponse.SimpleAppInfo appInfo = task.appInfo;
					if (appInfo != null && GetAppListResponse.AppInfo.checkAppInfoEffective(appInfo)) {
						DownloadTaskManager.getInstance().retryDownload(task);
					}
				}
			}
		}
		refreshList();		
	}

	@Override
	public void onTaskAdded(AppTask task) {
		if (task == null) {
		    return;
		}
		// If a task for the same package is already tracked, that task gets status 2 and the new
		// object is dropped. Otherwise the new task is appended at the end.
		AppTask taskToUpdate = findInstallTask(task.packageName);
		if (taskToUpdate != null) {
			taskToUpdate.status = 2;
		} else {
			installingTasks.add(task);
		}
		refreshList();
	}

	@Override
	public void onTaskStarted(AppTask task) {
		if (task == null) {
			return;
		}
		// A tracked package gets status 1. A new task goes to the front, so starting B while A is
		// listed gives [B, A]; if the list already contains it, the code only logs.
		AppTask taskToUpdate = findInstallTask(task.packageName);
		if (null != taskToUpdate) {
			taskToUpdate.status = 1;
		} else {
			if (!installingTasks.contains(task)){
				installingTasks.add(0, task);
			} else {
				LogUtil.info("installingTasks contains");
				DownloadTaskManager.logTasks(installingTasks);
				LogUtil.info(task.toString());
			}
			
		}
		refreshList();
	}
	public abstract void refreshList();

	public abstract void refreshUi();

	@Override
	public void onAppsChanged(List<AppInfo> newList, String reason) {	
		// The reason is ignored and the list is replaced wholesale.
		installedApps.clear();
		installedApps.addAll(newList);
		refreshList();
	}

	@Override
	public void onTaskFailed(int errorCode, AppTask task) {
		// Only errorCode 0 drops the task; any other code keeps it listed.
		if (errorCode == 0) {
			installingTasks.remove(task);
		}
		refreshList();
	}

	@Override
	public void onTaskChanged(int resultCode, AppTask task) {
		// Refreshes first, then sends a task with status 4 to the device. This applies when the
		// device is not a Milink device, or is one with its TVD server started and xiaomiId 0.
		// Milink tasks with a nonzero xiaomiId are left out here; doInstallApp hands those to
		// installToDevice directly.
		refreshList();
		// 下载完成后安装到设备
		if (isActionAllowed() && device != null && task != null
				&& (!device.isMilinkDevice() || device.isMilinkDevice() && device.isTvdServerStarted() && task.xiaomiId == 0L)
				&& task.status == 4) {
			DownloadTaskManager.getInstance().installToDevice(task);
		}
	}
	
	@Override
	public void onTaskFinished(AppTask task) {
		refreshList();
	}

	@Override
	public void onTaskInstalled(AppTask task) {
		refreshList();
	}

	@Override
	public void onTaskCancelled(AppTask task) {

		// After removing the task, it shows a confirm-on-TV toast. It also opens the controller
		// screen when the device supports it and the setting keyed by sp_key_controle_call is on.
		installingTasks.remove(task);
		refreshList();
		
		if (isActionAllowed()) { 
			final Context context = activity; 
			ToastUtil.show(context, "请在电视上的对话框中确认安装");
			if (device.isControllerSupported() && ControllerSettings.isSettingEnabled(context, context.getString(R.string.sp_key_controle_call))) {			
				ControllerSettings.openControllerActivity(context);
			}
		}

	}

	@Override
	public void onTaskRemoved(AppTask task) {
		installingTasks.remove(task);
		refreshList();
	}

	@Override
	public void onAppOperationResult(int resultCode,
			AppInfo app, AppUninstallInfo result) {

		// On resultCode 0 the app leaves installedApps. If it is the daemon package, the current
		// CONNECTED device's TVD server and TVS flags are cleared, which makes
		// InstallButtonClickListener offer the TVS prompts again on a Milink device.
		if (resultCode == 0) {
			installedApps.remove(app);
			refreshList();
			if(isActionAllowed()) {
				ToastUtil.show(TvAssistantAplication.getInstance().getApplicationContext(), app.appName + "已从盒子卸载");
			}			
			// 卸载守护进程后，重置当前设备的TVD状态
			if (app != null && "com.cyvolio.tvassistantdaemon".equals(app.packageName)) {
				Device currentDevice = DeviceConnectManager.getInstance().getCurrentDevice();
				if(currentDevice != null && currentDevice.state == Device.ConnectState.CONNECTED) {
					currentDevice.setTvdServerStarted(false);
					currentDevice.setTVSInstalled(false);
				}
			}
		} else {
			refreshList();								
			if (isActionAllowed()) {
				// The failure text starts as a fixed message and is replaced by
				// UninstallCmd.getErrorMessage when a result is present.
				String message = "卸载失败";
				if (result != null) {
					message = UninstallCmd.getErrorMessage(result);
				}				
				ToastUtil.show(TvAssistantAplication.getInstance().getApplicationContext(), message);
			}
		}

	}

	@Override
	public void onInstallProgress(AppInfo currentProgress) {
		// When the daemon package is reported, this clears the TVD server and TVS flags of the
		// current device, but only while it is CONNECTED. Like onTaskCancelled, it then shows a
		// confirm-on-TV toast and may open the controller screen.
		refreshList();
		//卸载盒子 提示
		if(currentProgress != null && "com.cyvolio.tvassistantdaemon".equals(currentProgress.packageName)) {
			Device currentDevice = DeviceConnectManager.getInstance().getCurrentDevice();
			if(currentDevice != null && currentDevice.state == Device.ConnectState.CONNECTED) {
				currentDevice.setTvdServerStarted(false);
				currentDevice.setTVSInstalled(false);
			}
		}
		if (isActionAllowed()) {
			final Context context = activity; 
			ToastUtil.show(context, "请在电视上的对话框中确认卸载");
			// 判断是否开启微控弹窗
			if (device.isControllerSupported() && ControllerSettings.isSettingEnabled(context, context.getString(R.string.sp_key_controle_call))) {
				ControllerSettings.openControllerActivity(context);
			}
		}
	}

	protected void startInstallTask(AppTask task){
		// Sends the task to the device with no download step; doInstallApp uses this for Milink
		// devices with a positive xiaomiId.
		LogUtil.info("onCmd==> Start Installing==>"+connectId);
		DownloadTaskManager.getInstance().installToDevice(task);

	}
	//检查设备连接
	public boolean checkDeviceConnected(final Context context, boolean checked) {		
		boolean connected = false;
		if (!NetworkUtil.isNetworkConnected(context)) {
			DisconnectAlerts.showWifiAlert(context);
			connected = false;
		} else {
			// result starts true and ConnectStateCheckCallback can only set it false. The method
			// returns whatever result holds once queryConnectState has returned; without network
			// it shows the Wi-Fi alert and returns false.
			final InstallResultHolder result = new InstallResultHolder(this);
			result.connected = true;
			DeviceConnectManager.getInstance().queryConnectState(new ConnectStateCheckCallback(this, checked, context, result));
			connected = result.connected;			
		}
		return connected;
	}

	public boolean isActionAllowed() {
		// Returns false in this class, so every call guarded by it is skipped unless a subclass
		// overrides it.
		return false;
	}

    //是否需要升级盒子上的应用
	public boolean needsUpgrade(GetAppListResponse.AppInfo srcApp, AppInfo dstApp) {
		// Only a strictly higher listed versionCode counts. For example, 12 over 11 is an upgrade,
		// while equal codes are not.
		return srcApp.versionCode > dstApp.versionCode;
	}

	/**
	 * Linear search that returns the first match. packageName must not be null, because equals is
	 * called on it.
	 */
	public AppInfo findInstalledApp(String packageName) {
		for (AppInfo app : this.installedApps) {
			if (packageName.equals(app.packageName)) {
				return app;
			}
		}
		return null;
	}

	/**
	 * Returns the first task whose packageName equals the argument. Every tracked task needs a
	 * non-null packageName; a null argument just matches nothing.
	 */
	public AppTask findInstallTask(String packageName) {
		for (AppTask task : this.installingTasks) {
			if (task.packageName.equals(packageName)) {
				return task;
			}
		}
		return null;
	}
	
	protected void installApp(Context context, GetAppListResponse.SimpleAppInfo appInfo) {
		// Null or invalid app info only shows an error toast. Otherwise the fields are unpacked,
		// and the info is also serialized to JSON for the download request.
		if (appInfo == null || !GetAppListResponse.AppInfo.checkAppInfoEffective(appInfo)) {
			ToastUtil.show(context, R.string.app_info_error);
		} else {			
		    doInstallApp(context, appInfo.downloadURL, appInfo.title, appInfo.packageName						
					, appInfo.fileSize, appInfo.versionCode, GetAppListResponse.AppInfo.toJson(appInfo), appInfo.xmId, appInfo.version, appInfo);
		}
	}	
	
	protected void doInstallApp(Context context, String url, String appName, String packageName, String appSize, int versionCode, String appInfo, long xiaomiId, String version, GetAppListResponse.SimpleAppInfo simpleInfo) {
		// Stats are reported before the install path is chosen, so the click is counted even when
		// requestDownload later returns a nonzero code.
		statInfo.setExtra("" + DownloadTaskManager.getInstance().getActiveCount());
		StatEvents.reportClickInstall(statInfo);
		StatEvents.reportInstallDownloadSuccess(context, appSize, packageName);
		
		// Milink devices with a positive xiaomiId skip the download and get an AppTask handed to
		// startInstallTask. Every other case goes through requestDownload.
		if(device != null && device.isMilinkDevice() && xiaomiId > 0) {
			AppTask task = new AppTask();
			task.xiaomiId = xiaomiId;
			// The versionCode is carried in the task's progress field.
			task.progress = versionCode;
			task.packageName = packageName;
			task.appName = appName;
			task.versionName = version;
			task.appInfo = simpleInfo;
			startInstallTask(task);
			ToastUtil.show(context, String.format("开始安装%s到电视盒子", appName));
		}else {
			final int retCode = DownloadTaskManager.getInstance().requestDownload(url
					, appName, packageName, versionCode, appInfo, xiaomiId);
			
			// The start toast appears only when requestDownload returns 0; other codes show
			// nothing here.
			if (retCode == 0) {
				final String text = String.format("开始安装%s到电视盒子", appName);
				ToastUtil.show(context,text);
			}
		}
	
	}	
	
	protected void launchApp(Context context, String packageName, String appName, boolean isOpenCall) {
		// With no device nothing happens, not even the stat. Milink devices launch through
		// DeviceConnectManager. Others get a LaunchAppRequest to device.ip on the primary port,
		// answered through StartAppCallback.
		if (device != null) {
			StatEvents.reportClickOpenApp(statInfo);
			if (this.device.isMilinkDevice()) {
				DeviceConnectManager.getInstance().launchApp(device, packageName);
			} else {
				LaunchAppRequest request = new LaunchAppRequest();
				request.host = device.ip;
				request.packageName = packageName;
				request.appName = appName;
				request.port = PortConfig.getPrimaryPort();
				request.callback = new StartAppCallback(this, isOpenCall, context, appName);
				RequestDispatcher.getInstance().dispatch(request);
			}
		}
	}
		public void updateInstallButton(TextView installBtn, GetAppListResponse.AppInfo appInfo) {

			// A null or empty package name leaves the button as it was. Otherwise the button
			// starts enabled with install styling, and later branches override the text.
			if (appInfo != null && appInfo.packageName != null && !"".equals(appInfo.packageName)) {
				installBtn.setEnabled(true);
				installBtn.setBackgroundResource(R.drawable.list_install_btn_selecotr);
				installBtn.setTextColor(TvAssistantAplication.getInstance().getResources().getColor(R.color.list_install_txt));
				// A tracked task wins over an installed app. Any status other than 8 or -1 shows
				// installing and disables the button, while 8 or -1 offers retry.
				AppTask task = findInstallTask(appInfo.packageName);
				if (task != null) {
					if (task.status != 8 && task.status != -1) {
						installBtn.setText(R.string.app_list_installing);
						installBtn.setTextColor(TvAssistantAplication.getInstance().getResources().getColor(R.color.list_installing_txt));
						installBtn.setEnabled(false);
					} else {
						installBtn.setText(R.string.app_list_retry);
					}
				} else {
					AppInfo info2 = findInstalledApp(appInfo.packageName);
					if (info2 != null) {
						// Hidden or pinned apps get the dialog-installing label, a higher listed
						// version gets upgrade, and otherwise open styling is used. No installed
						// match shows install.
						if (info2.hidden || info2.pinned) {
							installBtn.setText(R.string.app_list_dialog_installing);							
						} else if (needsUpgrade(appInfo, info2)) {
							installBtn.setText(R.string.app_list_upgrade);
						} else {
							installBtn.setText(R.string.app_list_open);
							installBtn.setTextColor(TvAssistantAplication.getInstance().getResources().getColorStateList(R.color.list_open_txt_selector));
							installBtn.setBackgroundResource(R.drawable.list_open_btn_selector);
						}
						installBtn.setEnabled(true);
						
					} else {
						installBtn.setText(R.string.app_list_install);
					}
				}
			}
		}
	
	public void registerListeners() {  
		// The handler is created first so that launch results and release have it.
		messageHandler = new PresenterHandler(this);     
		DeviceConnectManager.getInstance().addStatusListener(this);
		BoxAppManager.getInstance().addListener(this);
		DownloadTaskManager.getInstance().addListener(this);   		
		registerConnectListener();
		// Snapshot copies run only if device was already set and CONNECTED. Otherwise the lists
		// are filled by later events.
		if(this.device != null && this.device.state == Device.ConnectState.CONNECTED) {
			BoxAppManager.getInstance().copyAppsTo(installedApps);
			DownloadTaskManager.getInstance().copyActiveTasks(installingTasks);
		}
	}
    //查询当前连接状态
	public void registerConnectListener() {
		// Asks for the current connection. ConnectStateCallback stores the id and device and, when
		// actions are allowed, binds and requests install status.
		DeviceConnectManager.getInstance().queryConnectState(new ConnectStateCallback(this));
	}
     
	public void connectDevice() {
		// Both managers are bound to the same connectId and device, so both fields must be set
		// first.
		BoxAppManager.getInstance().bind(connectId, device);
		DownloadTaskManager.getInstance().bind(connectId, device);            
	}

	public void requestInstallStatus() {
		// Does nothing unless device is set and CONNECTED.
		if (this.device != null && this.device.state == Device.ConnectState.CONNECTED) {					
			BoxAppManager.getInstance().refresh();   
			DownloadTaskManager.getInstance().requestAppState();
		}
	}
	/**
	 * Subclass hooks: InstallButtonClickListener calls onEmptyAction for a running task only when
	 * hasCustomAction returns true, which it does not in this class.
	 */
	public boolean hasCustomAction() {
		return false;
	}

	public void onEmptyAction() {

	}
	
	//提示安装tvs
	protected void showNeedTvsDialog(String message) {	
		// Dismisses any open dialog first, so only one is shown. A null or empty message becomes
		// an empty string.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		TwoButtonDialog twoButtonDialog = new TwoButtonDialog(activity);
		twoButtonDialog.setTitle(activity.getString(R.string.need_tvs_reminder));
		if (TextUtils.isEmpty(message)) {
			message = "";
		}
		twoButtonDialog.setContent(message);
		twoButtonDialog.setLeftButtonText(activity.getString(R.string.need_tvs_hint_how));
		// The left button opens the help page; the right button only dismisses.
		twoButtonDialog.setLeftClickListener(new HelpClickListener(this));

		twoButtonDialog.setRightButtonText(activity.getString(R.string.need_tvs_hint_cancel));
		twoButtonDialog.setRightClickListener(new DismissClickListener(this));
		dialog = twoButtonDialog;
		dialog.show();
	}
	
	public void release() {		
        // Dismisses the dialog, unsubscribes from all three managers and drops pending handler
        // work. It needs registerListeners to have run, and it nulls activity, so no dialogs are
        // meant to be shown afterwards.
        if (dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
        BoxAppManager.getInstance().removeListener(this);					
        DeviceConnectManager.getInstance().removeStatusListener(this);                
        DownloadTaskManager.getInstance().removeListener(this);
    	messageHandler.removeCallbacksAndMessages(null);
		activity=null;
	}
	
	protected void showTvsInstallHint() {
		showNeedTvsDialog(activity.getString(R.string.need_tvs_hint));
	}
	//提示启动tvs
	protected void showStartTvsDialog() {
		// Follows the same one-dialog rule as showNeedTvsDialog. Its single button runs
		// RetryConnectClickListener, which disconnects and reconnects the current device.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		StartTvsDialog startTvsDialog = new StartTvsDialog(activity);
		startTvsDialog.setTitle(activity.getString(R.string.need_tvs_reminder));
		startTvsDialog.setContent(activity.getString(R.string.need_start_tvs_hint));
		startTvsDialog.setButtonText(activity.getString(R.string.need_start_tvs_hint_go));
		startTvsDialog.setClickListener(new RetryConnectClickListener(this));
		dialog = startTvsDialog;
		dialog.show();
	}
}
