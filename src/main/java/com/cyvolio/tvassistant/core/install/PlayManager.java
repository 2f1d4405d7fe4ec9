/*
 * Drives playing a chosen task on a TV. setPlayInfo copies the task; type 0 goes straight to
 * playOrPrompt. Types 1 and 2 first run a VOD query whose reply passes through YunboCallback and
 * handleTaskResult to TaskResultRunnable, which fills the addresses and calls playOrPrompt.
 * playOrPrompt checks the preconditions and opens a player list; the choice returns as a
 * PlayVideoEvent, and playUrl sends it by one of several request paths, each answered by its own
 * callback class. Installing the player runs through InstallXLPlayerEvent, installPlayer,
 * handleAppList and PlayerInstallListener, and release() undoes the dialogs, handler and EventBus
 * registration.
 */
package com.cyvolio.tvassistant.core.install;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.common.yunbo.VodItem;
import com.cyvolio.common.yunbo.VodManager;
import com.cyvolio.common.yunbo.VodQueryCallback;
import com.cyvolio.common.yunbo.XLYB_VODINFO;
import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.ToastUtil;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.PortConfig;
import com.cyvolio.tvassistant.core.httpdprotocol.PlayVideoRequest;
import com.cyvolio.tvassistant.event.InstallXLPlayerEvent;
import com.cyvolio.tvassistant.event.PlayVideoEvent;
import com.cyvolio.tvassistant.lixian.DevicePopupListener;
import com.cyvolio.tvassistant.lixian.PlayUrlRequest;
import com.cyvolio.tvassistant.lixian.VodErrorDialog;
import com.cyvolio.tvassistant.protocol.AppUpgradeRequest;
import com.cyvolio.tvassistant.protocol.AppUpgradeResponse;
import com.cyvolio.tvassistant.protocol.GetAppListResponse.SimpleAppInfo;
import com.cyvolio.tvassistant.protocol.GetVodServerRespone;
import com.cyvolio.tvassistant.protocol.VodAddrRequest;
import com.cyvolio.tvassistant.protocol.VodServerCheckRequest;
import com.cyvolio.tvassistant.stat.StatEvents;
import com.cyvolio.tvassistant.ui.TwoButtonDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PlayManager {
	private PlayerSelectPopup resolutionPopup;
	private DevicePopupListener controller;
	private ProgressDialog progressDialog;
	
	/**
	 * Created on first use by showLoading and reused for every later error; release() dismisses
	 * and drops it.
	 */
	private VodErrorDialog loadingPopup;
	/**
	 * Package-private so the callback classes can show toasts and dialogs and start screens from
	 * it.
	 */
	Activity activity;
	private View anchorView;
	/**
	 * Non-null only while an install offer exists; dismissInstallDialog always nulls it.
	 */
	TwoButtonDialog installDialog;
	/**
	 * Bound in the constructor to the constructing thread's looper and nulled by release();
	 * postReply reads it to drop late replies.
	 */
	Handler handler = null;
	//用户选择的播放信息
	TaskInfo playInfo = null;
	//播放器安装情况返回
	AppInstaller playerChecker = null;
	/**
	 * While true, checkPlayerInstalled shows the nearly-installed toast instead of offering the
	 * install; handleAppList and PlayerInstallListener clear it.
	 */
	boolean installing = false;
	/**
	 * Copied from TaskInfo.type in setPlayInfo. 0 plays a remote-device task over the LAN; 1 and 2
	 * first fetch VOD addresses. Also sent as the type string by forwardPlay.
	 */
	int playType;


	/**
	 * One callback instance serves every VOD query and routes each result to handleTaskResult.
	 */
	private VodQueryCallback callback = new YunboCallback(this);

	/**
	 * Here type is the query's status, as YunboCallback passes it. Only code 0 with status 0 and
	 * at least one item goes on to TaskResultRunnable on the main looper. A nonzero status shows
	 * the error dialog with that status, and a failed code shows it with type 0. Code 0 with
	 * status 0 and no items shows nothing. In every case the progress dialog from checkWifiAndPlay
	 * is then closed.
	 */
	void handleTaskResult(int code, int type, VodItem[] vodInfo) {
		StatEvents.reportBroadcastOnline(activity, type, code);
		if (code == 0) {
			if (type == 0) {
				if (vodInfo != null && vodInfo.length >= 1) {
					new Handler(Looper.getMainLooper()).post(new TaskResultRunnable(this, vodInfo));
				}
			}else {
				showLoading(code, type);
			}
		} else {
			showLoading(code, 0);
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Reads playInfo, so it must run after setPlayInfo. Type 0 needs a LAN IP for the remote device.
	 * Every type then needs a known video device or a connected box. Types 1 and 2 also need at
	 * least one of the three fetched addresses.
	 */
	final void playOrPrompt() {
		if (playType == 0) {
			 String playUrlIp = resolveDeviceIp(playInfo.remoteDevice);
			 Device current = DeviceConnectManager.getInstance().getCurrentDevice();
			 // The literal "null" is reported as the device name when no device is connected.
			 String deviceNameStr = "null";
			 if (current != null) {
				 deviceNameStr = current.getDeviceName();
			}
			 if (TextUtils.isEmpty(playUrlIp)) {
				 showAlert(R.string.cannot_play, R.string.cannot_play_not_in_lan, R.string.roger_that);
				 StatEvents.reportBroadcastLocal(activity, "not_local", deviceNameStr);
				 return;
			}
		}
		// The alert appears only when there is no video device and no connected box at the same
		// time.
		if( VideoDeviceManager.getInstance().getDeviceCount() == 0
				&& !DeviceConnectManager.getInstance().isConnected())
        {
			showAlert(R.string.cannot_play, R.string.cannot_play_no_player_in_device, R.string.roger_that);
		}else {
			if (playType == 2 || playType == 1) {
				if (TextUtils.isEmpty(playInfo.localPath) && TextUtils.isEmpty(playInfo.localUrl)
						&& TextUtils.isEmpty(playInfo.thumbnailUrl)) {
					StatEvents.reportBroadcastOnline(activity, 1, 1);
					ToastUtil.show(activity, "视频地址错误");
					return;
				}
			}
			showResolutionPopup(playInfo);
		}
		
	}
	
	/**
	 * playerChecker is created here if absent. A true installing flag or an installed player
	 * package shows the nearly-done toast; otherwise the install offer opens.
	 */
	final void checkPlayerInstalled() {
		if (playerChecker == null) {
			playerChecker = new AppInstaller();
		}
		
		if (installing || playerChecker.isInstalled("com.cyvolio.tv.player")) {
			ToastUtil.show(activity, "迅雷播放器即将完成安装");
		} else {
			showInstallDialog();
		}
	}
	
	private void dismissInstallDialog() {
		if (installDialog != null && installDialog.isShowing()) {
			installDialog.dismiss();
		}
		// Nulled even when it is not showing, so the next offer always builds a new dialog.
		installDialog = null;
	}
	
	/**
	 * Replaces any earlier offer. The left button goes to PlayerDialogCancelListener and the right
	 * to InstallConfirmListener. The controller is told its popup is dismissed before the dialog
	 * shows.
	 */
	private void showInstallDialog() {
		dismissInstallDialog();
		installDialog = new TwoButtonDialog(activity);
		installDialog.setTitle(activity.getString(R.string.xl_player_no_app));
		installDialog.setContent(activity.getString(R.string.xl_player_about));
		installDialog.setLeftButtonText(activity.getString(R.string.xl_player_rechoose));
		installDialog.setLeftClickListener(new PlayerDialogCancelListener(this));

		installDialog.setRightButtonText(activity.getString(R.string.xl_player_install));
		installDialog.setRightClickListener(new InstallConfirmListener(this));
		if (controller != null) {
			controller.onPopupDismiss();
		}
		installDialog.show();
	}

	/**
	 * Names the player package as the only installed package and asks for its upgrade info. The
	 * reply comes back through PlayCallbackForwarder and postReply to handleAppList.
	 */
	public void installPlayer() {
		AppInfo appInfo = new AppInfo();
		appInfo.packageName = "com.cyvolio.tv.player";
		ArrayList<AppInfo> installedApkList = new ArrayList<AppInfo>();
		installedApkList.add(appInfo);
		if (installedApkList.size() > 0) {
			AppUpgradeRequest upgradeRequest = new AppUpgradeRequest();
			upgradeRequest.installedPackages.clear();
			upgradeRequest.installedPackages.addAll(installedApkList);
			upgradeRequest.callback = new PlayCallbackForwarder(this);
			RequestDispatcher.getInstance().execute(upgradeRequest);
		}
	}

	/**
	 * Only the first app of a successful, non-empty response is installed; anything else clears
	 * installing without notice, so the install is offered again. playerChecker is created in
	 * onEventMainThread right after the request is sent.
	 */
	void handleAppList(int code, Object response) {
		if (code == 0) {
			AppUpgradeResponse upgradeResponse = (AppUpgradeResponse) response;
			if (upgradeResponse != null && upgradeResponse.apps != null && upgradeResponse.apps.size() > 0) {
				SimpleAppInfo appInfo = upgradeResponse.apps.get(0);
				playerChecker.installApp(appInfo);
				return;
			}
		}
		installing = false;
	}

	/**
	 * A url starting with "/" is a path on the remote device, so its VOD server is asked for an
	 * address. Other urls go to the com.cyvolio.tv.player package if available, else to devices
	 * matched by isXiaomiDevice, else to the renderer. A null device or url does nothing.
	 */
	private void playUrl(String playUrl, final Device device) {
		if (device == null || playUrl == null) {
			return;
		}
		if (playUrl.startsWith("/")) {
			// The url itself is not sent on this branch: the playable address for
			// playInfo.remoteTask is fetched from the remote device's VOD server.
			XLRC_REMOTETASK remoteTask = playInfo.remoteTask;
			requestPlayAddress(remoteTask, device);
		}else {
			if (VideoDeviceManager.isXLPlayerAvailable(device)) {
				forwardPlay(device.ip, playUrl, String.valueOf(playType));
			}else if (device.title != null && VideoDeviceManager.isXiaomiDevice(device) ) {
				playLixianVideo(playUrl, device);
			}else {
				playOnDevice(device.ip, device.videoPlayerName, playUrl, device.getDeviceName());
			}
		}
	}

	/**
	 * Sends the url to device.ip, and PlayCheckCallback handles the reply. The toast shows right
	 * after dispatch, before any reply.
	 */
	private void playLixianVideo(final String url, final Device device) {
		PlayUrlRequest request = new PlayUrlRequest();
		request.host = device.ip;
		request.url = url;
		request.callback = new PlayCheckCallback(this, device);
		RequestDispatcher.getInstance().execute(request);
		ToastUtil.show(activity, "即将在电视上进行播放影片");
	}

	final void playOnDevice(final String ip, final String playeName, final String playUrl, final String deviceName) {
		// RequestDispatcher runs RemotePlayRunnable, which makes the renderer call and shows the
		// toasts.
		RequestDispatcher.getInstance().execute(new RemotePlayRunnable(this, ip, playeName, playUrl));
	}
	

	/**
	 * The url is kept in playInfo.name, which resolveName gives back for a remote task, so
	 * PlayerInstallListener plays the same url once the player is installed.
	 */
	void forwardPlay(String ip, String playUrl, String type) {
		playInfo.name = playUrl;
		postPlayRequest(ip, playUrl, type);
	}

	/**
	 * First of three steps: check the VOD server at the resolved LAN address. VodServerCallback
	 * passes a success to playVodUrl, which requests the task's address, and VodAddressCallback
	 * plays it.
	 */
	private void requestPlayAddress(XLRC_REMOTETASK remoteTask, Device device) {
		String playIp = resolveDeviceIp(playInfo.remoteDevice);
		VodServerCheckRequest vodServerCheckRequest = new VodServerCheckRequest(playIp);
		vodServerCheckRequest.callback = new VodServerCallback(this, remoteTask, device);
		RequestDispatcher.getInstance().execute(vodServerCheckRequest);
	}

	/**
	 * Refuses with a toast when the server data contains "etm2.0" and the task has BT subtasks;
	 * otherwise asks for the address of remoteTask.taskid. The resolved IP is handed to
	 * VodAddressCallback as its playName.
	 */
	void playVodUrl(GetVodServerRespone resp, XLRC_REMOTETASK remoteTask, Device device) {
		final String playIp = resolveDeviceIp(playInfo.remoteDevice);
		final String serverData = resp.data;
		if (serverData.indexOf("etm2.0") != -1
				&& remoteTask.btSubTaskList != null
				&& remoteTask.btSubTaskList.length > 0) {
			ToastUtil.show(activity, "当前设备不支持播放bt文件");
		}else {
			VodAddrRequest vodAddrRequest = new VodAddrRequest(playIp, remoteTask.taskid);
			vodAddrRequest.callback = new VodAddressCallback(this, remoteTask, playIp, device);
			RequestDispatcher.getInstance().execute(vodAddrRequest);
		}
	}

	/**
	 * Returns "" when the remote device has no localIP. For device info type 20, the Wi-Fi DHCP
	 * gateway, formatted as a dotted address, replaces localIP when it formats to a non-empty
	 * string; with no DHCP info, localIP is kept. Other types return localIP unchanged.
	 */
	private String resolveDeviceIp(final XLRemoteDevice remoteDevice) {
		String playUrlIp = remoteDevice.getDeviceInfo().localIP;
		if (TextUtils.isEmpty(playUrlIp)) {
			playUrlIp = "";
		}else {
			if (remoteDevice.getDeviceInfo().type == 20) { //取网关地址
				String bhIp = "";
				WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
				DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
				if (dhcpInfo != null) {
					bhIp = Formatter.formatIpAddress(dhcpInfo.gateway);
				}
				if (!TextUtils.isEmpty(bhIp)) {
					playUrlIp = bhIp;
				}
			}
		}
		return playUrlIp;
	}

	
	/**
	 * Closes any open list and builds a fresh one for the task's mediaType bitmask, so only one
	 * player list shows at a time. The argument must be a TaskInfo.
	 */
	private void showResolutionPopup(Object object) {
		if (resolutionPopup != null && resolutionPopup.isShowing()) {
			resolutionPopup.dismiss();
		}
		resolutionPopup = new PlayerSelectPopup(LayoutInflater.from(activity).inflate(R.layout.resolution_player_listpopup, null),
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true,
				activity,
				((TaskInfo)object).mediaType, controller);
		resolutionPopup.setBackgroundDrawable(new ColorDrawable(0));
        resolutionPopup.setOutsideTouchable(true);
        resolutionPopup.setFocusable(true);
        resolutionPopup.setAnimationStyle(R.style.remoteDevicepoPupAnim);
        // Attaches the task to the list. onEventMainThread(PlayVideoEvent) acts only on an event
        // whose tag is playInfo itself, compared by reference.
        resolutionPopup.setExtra(object);
        while( anchorView == null || anchorView.getWidth() == 0){
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
        resolutionPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		
	}

	/**
	 * One dialog is reused, and each call refreshes its message from result and type before
	 * showing it.
	 */
	private void showLoading(int result, int type) {
		if (loadingPopup == null) {
			loadingPopup = new VodErrorDialog(activity);
		}
		loadingPopup.showMessage(result, type);
		loadingPopup.show();
	}
	
	/**
	 * Closes any earlier alert so only one is shown.
	 */
	private void showAlert(int title, int message, int text) {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		alertDialog =  buildAlertDialog(title, message, text);
		alertDialog.show();
	}
	
	private Dialog alertDialog = null;
	private Dialog buildAlertDialog(int title, int message, int text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		// A null listener means the button only closes the dialog.
		builder.setPositiveButton(text, null);
		return builder.create();
	}
	

	/**
	 * Without Wi-Fi, only a toast shows and no query is made. The progress dialog is made once,
	 * reused, and closed by handleTaskResult when the query answers.
	 */
	private void checkWifiAndPlay(TaskInfo info) {
		if (!NetworkUtil.isWifiAvailable(activity)) {
			ToastUtil.show(activity, "请保持盒子开启，并让手机与盒子处于相同WiFi");
			return;
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage("正在获取播放地址");
		}
		progressDialog.show();
		fetchVodUrl(info);
	}

	/**
	 * Type 1 takes url, gcid, cid and size from the lixian task's detail info. Type 2 takes name
	 * as the url and size as the file size, with empty gcid and cid. Any other type queries with
	 * default fields and file index 0.
	 */
	private void fetchVodUrl(TaskInfo info) {
		XLYB_VODINFO info_vod = new XLYB_VODINFO();
		int fileIndex = 0;
		if (info.type == 1) {
			info_vod.src_url = info.lixianTask.getDetailInfo().url;
			info_vod.gcid = info.lixianTask.getDetailInfo().gcid;
			info_vod.cid = info.lixianTask.getDetailInfo().cid;
			info_vod.filesize = info.lixianTask.getDetailInfo().filesize;
			//解析bt文件序号
			if (info_vod.src_url.startsWith("bt://")) {
				int pathSeparator = info_vod.src_url.lastIndexOf("/");
				if (pathSeparator != -1 && info_vod.src_url.length() > pathSeparator + 1) {
					String indexString = info_vod.src_url.substring(pathSeparator + 1);
					fileIndex = Integer.parseInt(indexString);
					info_vod.src_url = info_vod.src_url.substring(0, pathSeparator);
				}
			}
		}else if (info.type == 2) {
			info_vod.src_url = info.name;
			info_vod.gcid="";
			info_vod.cid="";
			info_vod.filesize = info.size;
		}
		String xlsdId = "18.0";
        String xlsdPublicKey = "B327F7925209739844383C133C992E7B238FEFE4B411712DF4E76C649F845F79137BADAB5461F7115FB15F2498BB5CD46E0737A068083788E2671BA37A6349CC1B50A64F3D04F5581429E739BB2E9083BE58AFA18F202D9D7F66725413D38FE875B049FAFF6D2389A349A929AAF32C425FC8E12A36D84D5315A2B740FBA3E57F";
        String xlsdPublicExponent = "010001";
        String sessionStr = "0";
        int sessionKey = 0;
        int maxTime = 0;
		// The result reaches callback, whose onVodResult calls handleTaskResult; userData is null.
		VodManager.getInstance().queryVodInfo(xlsdId, xlsdPublicKey, xlsdPublicExponent, sessionStr, sessionKey, maxTime, info_vod, fileIndex, null, callback );
		
	}

	/**
	 * Sends the play command to ip on PortConfig's primary port, with the url as path and
	 * multiMode 0; PlayResponseCallback handles the reply.
	 */
	public void postPlayRequest(String ip, String playUrl, String type) {
		PlayVideoRequest request = new PlayVideoRequest();
		request.host = ip;
		request.port = PortConfig.getPrimaryPort();
		request.path = playUrl;
		request.type = type;
		request.multiMode = 0;
		request.callback = new PlayResponseCallback(this);
		RequestDispatcher.getInstance().execute(request);
	}

	//初始化必要数据
	public PlayManager(Activity activity, View anchorView, DevicePopupListener controller) {
		super();
		this.activity = activity;
		this.anchorView = anchorView;
		this.controller = controller;
		// new Handler() binds to the calling thread's Looper, so the manager must be built on a
		// looper thread such as the main thread. The EventBus registration lasts until release().
		handler = new Handler();
		EventBus.getDefault().register(this);
	}

	public void setPlayInfo(TaskInfo info) {
		if (playInfo != null) {
			playInfo = null;
		}
		// playInfo is a copy, so TaskResultRunnable writes the addresses into the copy while
		// fetchVodUrl reads the caller's info. Each call replaces playInfo, so events tagged with
		// an earlier task no longer match.
		playInfo = new TaskInfo(info);
		playType = info.type;
		// Type 0 can be checked at once. Types 1 and 2 need addresses first, and for them
		// playOrPrompt runs later from TaskResultRunnable. Other types do nothing.
		switch (playType) {
		case 0:
			playOrPrompt();
			break;
		case 1:
		case 2:
			checkWifiAndPlay(info);
			break;
		default:
			break;
		}
	}


	/**
	 * The user chose another player instead of installing this one: the player list opens again
	 * for the same task. The video page plays without a task, so there the offer only closes.
	 */
	void interruptPlay(TaskInfo info) {
		if (info != null) {
			showResolutionPopup(info);
		}
	}

	/**
	 * Hands a reply's handling to handler. A reply that comes after release() finds no handler
	 * and is dropped.
	 */
	void postReply(Runnable handling) {
		Handler current = handler;
		if (current != null) {
			current.post(handling);
		}
	}

	/**
	 * Clears handler first, so pending and late replies are dropped. It then releases the checker,
	 * closes every dialog and popup, and undoes the EventBus registration made in the constructor.
	 */
	public void release() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		
		if (playerChecker != null) {
			playerChecker.release();
			playerChecker = null;
		}
		
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		
		if (loadingPopup != null) {
			loadingPopup.dismiss();
			loadingPopup = null;
		}
		
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}
		
		dismissInstallDialog();
		if (resolutionPopup != null && resolutionPopup.isShowing()) {
			resolutionPopup.dismiss();
		}
		resolutionPopup = null;
		EventBus.getDefault().unregister(this);
	}


	public void onEventMainThread(InstallXLPlayerEvent event) {
		if (event != null) {
			installPlayer();
			if (playerChecker == null) {
				playerChecker = new AppInstaller();
			}
			// Each event replaces the checker's listener with a new PlayerInstallListener, which
			// plays playInfo again once the player package reports.
			playerChecker.setListener(new PlayerInstallListener(this));
		}
		
	}

	/**
	 * Type 0 plays task.name. Other types pick the address by resolution 1, 16 or 256, the bits
	 * 0x1, 0x10 and 0x100 that TaskResultRunnable sets. Any other resolution leaves the url empty.
	 * Every live manager gets the event, so each acts only on the task of its own player list.
	 */
	public void onEventMainThread(PlayVideoEvent event) {
		if (event != null && event.getDevice() != null
				&& playInfo != null && event.getTag() == playInfo) {
			TaskInfo task = (TaskInfo) event.getTag();
			String playUrl = "";
			if (task.type == 0) {
				playUrl = task.name;
			}else {
				switch (event.getResolution()) {
				case 1:
					playUrl = task.localPath;
					break;
				case 16:
					playUrl = task.localUrl;
					break;
				case 256:
					playUrl = task.thumbnailUrl;
					break;
				default:
					break;
				}
			}
			playUrl(playUrl, event.getDevice());
		}
	}

}
