/*
 * Runnable holding one record's values, so that PushWiFiManager.savePushWiFiAsync can have
 * RequestDispatcher write the record off the caller's thread.
 */
package com.cyvolio.tvassistant.pushmessage;

class SavePushWiFiTask implements Runnable{
    
    private PushWiFiManager manager;
    private String wifiSsid;
    private String wifiMacAddress;
    private String userId;
    private String packageName;
    private String appName;
    private int versionCode;
    private String versionName;
    private long time;

    SavePushWiFiTask(PushWiFiManager manager, String wifiSsid, String wifiMacAddress, String userId, String packageName,
            String appName, int versionCode, String versionName, long time) {
        this.manager = manager;
        this.wifiSsid = wifiSsid;
        this.wifiMacAddress = wifiMacAddress;
        this.userId = userId;
        this.packageName = packageName;
        this.appName = appName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.time = time;
    }
    
    @Override
    public void run() {
        // Delegates with the same argument order as savePushWiFi; swapping the SSID and MAC
        // parameters here would store each in the other's column.
        manager.savePushWiFi(wifiSsid, wifiMacAddress, userId, packageName, appName, versionCode, versionName, time);
    }
}
