/*
 * Decides which apps seen on the current WiFi have server-side upgrades and reports how many.
 * start registers an app-list listener that stores per-WiFi app records and a network listener
 * that calls checkUpgradeAppList on connect. checkUpgradeAppList loads the stored records
 * asynchronously; PushWiFiLoadCallback fills candidateApps with the records matching wifiSsid and
 * calls pushUpgradeApps. The reply comes back through the handler to handleUpgradeResponse, which
 * forwards a count to PushWiFiLogic.requestPushStatus. The cached WiFi fields, userId,
 * networkState and candidateApps are package-private state that these helper classes write.
 */
package com.cyvolio.tvassistant.pushmessage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.common.utils.DeviceChangeListener2;
import com.cyvolio.tvassistant.common.utils.ListenerRegistry;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.AppManagerListener;
import com.cyvolio.tvassistant.core.BoxAppManager;
import com.cyvolio.tvassistant.protocol.AppUpgradeRequest;
import com.cyvolio.tvassistant.protocol.AppUpgradeResponse;
import com.cyvolio.tvassistant.protocol.GetAppListResponse.SimpleAppInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PushUpgradeController {

    Context context;
    /**
     * One day in milliseconds (86,400,000), until handlePushSettingResponse replaces it with
     * pushDays days.
     */
    public long pushInterval = 24 * 60 * 60 * 1000;// 默认间隔时间一天
    public int startHour = 0;// 默认从0点开始
    /**
     * With both hours at 0, the window startHour <= hour < endHour admits no hour, so
     * NetworkChangeReceiver starts no check until the server sets them.
     */
    public int endHour = 0;// 默认到0点结束
    // 符合条件的候选应用
    ArrayList<AppInfo> candidateApps = new ArrayList<AppInfo>();
    private ArrayList<SimpleAppInfo> appInfoList = new ArrayList<SimpleAppInfo>();
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the controller, so
     * upgrade replies run on that thread.
     */
    Handler handler = new Handler();// 用于投递回调结果
    // wifi 信息缓存
    String wifiSsid; // wifi的SSID
    String wifiMacAddress;// wifi的mac地址
    String userId;
    boolean hasMatchedApps = false;// 遍历pushwifi时是否有记录匹配当前wifi
    State networkState;
    /**
     * Static, and only refreshed in checkUpgradeAppList from SharedPreferences; the code here uses
     * it for log output.
     */
    static long lastPushWiFiTime = 0;

    public PushUpgradeController(Context context) {
        this.context = context;
    }

    private long getLastPushWiFiTime(Context context) {
        // Reads the "PushWiFi" preferences file in private mode (0); returns 0 when nothing was
        // stored.
        SharedPreferences sp = context.getSharedPreferences("PushWiFi", 0);
        return sp.getLong("lastPushWiFiTime", 0);
    }

    private AppManagerListener appListObserver = new AppChangeListener(this);
    private DeviceChangeListener2 networkObserver = new NetworkChangeReceiver(this);

    final String getWifiSsid() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        if (null != wifiInfo) {
            return wifiInfo.getSSID();
        }
        return null;
    }

    final String getWifiMacAddress() {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wm.getConnectionInfo();
        if (null != wifiInfo) {
            return wifiInfo.getMacAddress();
        }
        return null;
    }

    /**
     * 将所给时间的时、分、秒置零
     */
    public long getDayStartTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Milliseconds are not touched, so 15:30:45.120 becomes 00:00:00.120 of the same day in
        // the default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        LogUtil.log("PushUpgrageController",
                "getPushLastTimeDay: " + formatTime(calendar.getTimeInMillis()));
        return calendar.getTimeInMillis();
    }

    /**
     * 初始化应用升级检查的控制类
     */
    public void start() {
        // Registers the listeners first, then caches the current WiFi identity so that records
        // saved before any network change carry an SSID.
        BoxAppManager.getInstance().addListener(appListObserver);
        ListenerRegistry.getInstance().addListener(networkObserver);
        wifiSsid = getWifiSsid();
        wifiMacAddress = getWifiMacAddress();
    }

    /**
     * 向网络请求待升级的应用信息
     * 
     * @param appList 候选应用列表
     */
    public void pushUpgradeApps(ArrayList<AppInfo> appList) {
        AppUpgradeRequest appUpgradeRequest = new AppUpgradeRequest();
        appUpgradeRequest.installedPackages.clear();
        appUpgradeRequest.installedPackages.addAll(appList);
        appUpgradeRequest.callback = new UpgradeResponseCallback(this);
        // The reply reaches UpgradeResponseCallback, which posts it to handler.
        RequestDispatcher.getInstance().submit(appUpgradeRequest);
    }

    public String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    /**
     * 检查要升级的应用列表
     */
    public void checkUpgradeAppList() {

        lastPushWiFiTime = getLastPushWiFiTime(context);
        LogUtil.log("PushUpgrageController",
                "checkUpgradeApplist, pushUpgradeTime: " + formatTime(lastPushWiFiTime));

        // Without a CONNECTED state recorded by NetworkChangeReceiver, nothing is loaded and no
        // count reaches PushWiFiLogic.
        if (State.CONNECTED.equals(networkState)) {
            PushWiFiManager.getInstance(context).loadAllPushWiFiAsync(new PushWiFiLoadCallback(this));
        }
    }

    /**
     * 判断当前安装包是否有更新
     */
    private boolean isUpgradable(AppInfo info, SimpleAppInfo simpleAppInfo) {
        // Strictly lower: local 5 against server 6 is upgradable, while 6 against 6 is not.
        return info.versionCode < simpleAppInfo.versionCode;
    }

    /**
     * The code 0 path reports the upgradable count, or 0 when the reply has no app list.
     */
    void handleUpgradeResponse(int code, Object data) {
        if (code == 0) {
            AppUpgradeResponse upgradeResponse = (AppUpgradeResponse) data;
            if (upgradeResponse != null && upgradeResponse.apps != null
                    && upgradeResponse.apps.size() > 0) {
                // 匹配候选应用和服务器返回的待更新信息，将可更新的应用数目交给PushWiFiLogic
                ArrayList<AppInfo> result = new ArrayList<AppInfo>();
                // A candidate is added once for each server entry that has its package name and a
                // higher version code.
                for (AppInfo appInfo : candidateApps) {
                    for (SimpleAppInfo simpleAppInfo : upgradeResponse.apps) {
                        if (appInfo.packageName.equals(simpleAppInfo.packageName)) {
                            if (isUpgradable(appInfo, simpleAppInfo)) {
                                result.add(appInfo);
                            }
                        }
                    }
                }
                if (result.size() > 0) {
                    LogUtil.log("PushUpgrageController", "pushUpgradeApp: " + result.size()
                            + " 款应用可更新");
                    PushWiFiLogic.getInstance().requestPushStatus(result.size());
                } else {
                    PushWiFiLogic.getInstance().requestPushStatus(0);
                }

            } else {
                PushWiFiLogic.getInstance().requestPushStatus(0);
            }
        } else {
            // 失败也要通知pushWiFiLogic,查询离线任务
            PushWiFiLogic.getInstance().requestPushStatus(0);
        }
    }

}
