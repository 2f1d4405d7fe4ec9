/*
 * Application entry point that sets up app-wide services once per process in onCreate. It
 * configures settings, network detection and logging, then the image loader with its memory and
 * disk caches. It also starts DLNA, update checks, device and download managers, push and stats
 * services, login, and startup and config requests. The static instance is the shared access point
 * that other classes reach through getInstance. DLNA is stopped again on low memory and on
 * terminate.
 */
package com.cyvolio.tvassistant;

import android.app.Application;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.plugin.common.utils.DeviceInfoUtils;
import com.plugin.common.utils.LogUtil;
import com.plugin.common.utils.NetworkDetectManager;
import com.plugin.common.utils.PackageUtil;
import com.cyvolio.common.member.UserInfoListener;
import com.cyvolio.common.member.XLUserInfo;
import com.cyvolio.common.member.XLUserInfo.USERINFOKEY;
import com.cyvolio.downloadprovider.androidutil.StorageUtil;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.FeedbackManager;
import com.cyvolio.tvassistant.core.BoxAppManager;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.dmc.renderer.RendererManager;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.login.LoginManager.UserInfo;
import com.cyvolio.tvassistant.protocol.GetEventCodeRequest;
import com.cyvolio.tvassistant.protocol.GetSwitchRequest;
import com.cyvolio.tvassistant.pushmessage.PushMessageCache;
import com.cyvolio.tvassistant.pushmessage.PushMessageManager;
import com.cyvolio.tvassistant.pushmessage.PushWiFiLogic;
import com.cyvolio.tvassistant.stat.StatReporter2;
import com.cyvolio.tvassistant.tvdmanager.DownloadLogListener;
import com.cyvolio.tvassistant.tvdmanager.TVDUpgradeManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.teleal.cling.android.AndroidUpnpService;
import org.teleal.cling.model.meta.Device;

public class TvAssistantAplication extends Application {

	/**
	 * Set in onCreate, so getInstance returns null until the application has been created.
	 */
	private static TvAssistantAplication instance;
	Handler handler = new Handler();
	
	UserInfoListener userInfoListener = new LoginCallback(this);

	/**
	 * Copies the login library's user record into LoginManager.UserInfo field by field.
	 * Long.parseLong throws NumberFormatException if the user ID string is not numeric, and
	 * vip_level is cut down to a byte.
	 */
	final UserInfo convertUserInfo(XLUserInfo xlUserInfo) {
		UserInfo userInfo = new UserInfo(
				Long.parseLong(xlUserInfo.getStringValue(USERINFOKEY.UserID)),
				xlUserInfo.getStringValue(USERINFOKEY.UserName),
				xlUserInfo.getStringValue(USERINFOKEY.EncryptedPassword),
				xlUserInfo.getStringValue(USERINFOKEY.PasswordCheckNum),
				xlUserInfo.getStringValue(USERINFOKEY.SessionID),
				(byte) xlUserInfo.getIntValue(USERINFOKEY.vip_level),
				xlUserInfo.getStringValue(USERINFOKEY.JumpKey),
				xlUserInfo.getStringValue(USERINFOKEY.ExpireDate),
				xlUserInfo.getIntValue(USERINFOKEY.Rank),
				xlUserInfo.getIntValue(USERINFOKEY.Order), 
				xlUserInfo.getStringValue(USERINFOKEY.ImgURL),
				xlUserInfo.getStringValue(USERINFOKEY.NickName),
				xlUserInfo.getIntValue(USERINFOKEY.Account),
				 xlUserInfo.getIntValue(USERINFOKEY.IsVip),
				 xlUserInfo.getIntValue(USERINFOKEY.VasType),
				 xlUserInfo.getIntValue(USERINFOKEY.isExpVip));
		return userInfo;
	}

	private void checkUpgrade() {
		// 第一个参数是Tag;
		LogUtil.log("[[TVDUpgrade]]", "检查更新流程第一步==>检查线上版本");
		// The false flag and the DownloadLogListener are passed on as given; the update flow
		// itself runs inside TVDUpgradeManager.
		TVDUpgradeManager.getInstance().checkUpdate(new DownloadLogListener(),
				false);
	}
	private void registerLoginListener() {
		LoginManager.getInstance().registerListener(this, userInfoListener);
	}
	public AndroidUpnpService upnpService = null;
	public ArrayList<Device> devices = new ArrayList<Device>();
	/**
	 * The reply is handled by RewardSettingCallback, which holds this application.
	 */
	private void sendStartupRequest() {
				GetEventCodeRequest request = new GetEventCodeRequest();
				request.callback = new RewardSettingCallback(this);
				RequestDispatcher.getInstance().send(request);
	}

	public static TvAssistantAplication getInstance() {
		return instance;
	}
	public void sendConfigRequest(){
				// 取配置开关项
				GetSwitchRequest request = new GetSwitchRequest();
				request.callback = new SwitchResponseCallback(this);
				RequestDispatcher.getInstance().send(request);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化SettingsManager
		SettingsManager.getInstance().initPrefs(getApplicationContext());
		// 初始化NetworkDetectManager
		NetworkDetectManager.getInstance().init(getApplicationContext()); // 初始化Log
		// Settings, network detection and logging are set up before anything else, and instance is
		// assigned right after so later startup code can call getInstance.
		LogUtil.init(this.getApplicationContext());
		instance = this;
		// The bundled icon is shown both while loading and on failure. Images are cached in memory
		// and on disk by default.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon)
				.showImageOnFail(R.drawable.icon)
				.cacheInMemory().cacheOnDisc().build();

		File cacheDir = new File(StorageUtil.getRootPath()+ "/"
				+ PackageUtil.getAppDirName(getApplicationContext()) + "/img_cache");

		DiskCache discCache;
		try {
			// The LRU disk cache is capped at 50 × 1024 × 1024 = 52,428,800 bytes and 100 files.
			// If creating it throws IOException, an unbounded cache in the same folder is used
			// instead.
			discCache = new LruDiscCache(cacheDir, null, new HashCodeFileNameGenerator(), 50 * 1024 * 1024, 100);
		} catch (IOException e) {
			discCache = new UnlimitedDiscCache(cacheDir);
		}

		// Three loader threads run one notch below normal priority and process requests in arrival
		// order (FIFO).
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.threadPoolSize(3)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.memoryCacheSize(1024 * 1024 * 2)
				.memoryCacheSizePercentage(13)
				.discCache(discCache)
				.discCacheSize(50 * 1024 * 1024) // 设置缓存大小
				.discCacheFileCount(100) // 设置缓存文件数量
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(this))
				.imageDecoder(new BaseImageDecoder(false))
				.defaultDisplayImageOptions(options) // 设置默认的选项
				.build();

		 ImageLoader.getInstance().init(config);
		 RendererManager.startDlna(this);
		 // 启动检查版本更新
		 this.checkUpgrade();
		 // 应用启动时 实例化DeviceConnectManager
		 DeviceConnectManager deviceConnectManager = DeviceConnectManager.getInstance();
		 // 应用启动时 实例BoxAppManager
		 BoxAppManager.init();
		 // 启动初始化DownloadTaskManager
		 DownloadTaskManager.init(this, deviceConnectManager.getLooper());
		 // 启动初始化反馈类型
		FeedbackManager.getInstance().init(getApplicationContext());

		 sendStartupRequest();
		 
		 // 盒子消息管理 初始化
		PushMessageManager.getInstance().startPush();
		 //wifi上报
		PushWiFiLogic.getInstance().startUpgradeCheck();
		
		//升级推送检查
		PushMessageCache.getInstance().startUpgradeCheck();
		//统计初始化

		StatReporter2.setEnabled(true);
		StatReporter2.copyConfigAsset(this);
		StatReporter2.init(this);


		// The login manager is initialised before the user-info listener is registered with it.
		LoginManager.getInstance().init(this);

		// 注册用户登录信息监听器
		registerLoginListener();
		sendConfigRequest();

		// The first-open time is written only when the settings allow the install action for the
		// current version, once per version.
		if (SettingsManager.getInstance().isInstallActionAllowed(
				DeviceInfoUtils.getVersionCode(this))) {
			SettingsManager.getInstance()
					.setFirstOpenAppTime(System.currentTimeMillis());
			SettingsManager.getInstance().disableInstallAction(DeviceInfoUtils.getVersionCode(this));
		}
	}

	@Override
	public void onLowMemory() {
		// DLNA rendering is stopped when the system reports low memory; onCreate is the only place
		// shown that starts it.
		RendererManager.stopDlna(instance);
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		RendererManager.stopDlna(instance);
		super.onTerminate();
		// Stats are released only after the base onTerminate has run.
		StatReporter2.release();
	}

}
