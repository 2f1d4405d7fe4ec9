/*
 * Process-wide store of per-WiFi app records, keyed by a hash of userId plus package name, so one
 * record exists per user and package. Save and load have asynchronous forms that run on
 * RequestDispatcher, while deletes run on the caller's thread.
 */
package com.cyvolio.tvassistant.pushmessage;

import android.content.Context;

import com.plugin.common.utils.HashUtil;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.dao.DaoManager;
import com.cyvolio.tvassistant.dao.PushWiFi;
import com.cyvolio.tvassistant.dao.PushWiFiDao;

import java.util.List;

public class PushWiFiManager {
    private PushWiFiDao pushWiFiDao;
    private static volatile PushWiFiManager instance; 
    
    private PushWiFiManager(Context context) {
        DaoManager daoManager = DaoManager.getInstance(context);
        pushWiFiDao = daoManager.getDao(PushWiFiDao.class);
    }
    public static PushWiFiManager getInstance(Context context) {
        
        if(instance == null) {
            // The application context is used, and only the first caller's context matters; later
            // arguments are ignored.
            Context appContext = context.getApplicationContext();
            synchronized (PushWiFiManager.class) {
                if (instance == null) { 
                    instance = new PushWiFiManager(appContext);
                }
            }
        }
        
        return instance;
    }
    
    /**
     * 获取所有PushWiFi数据
     * @return：返回所有的PushWiFi数据
     */
    public List<PushWiFi> getAllPushWiFi() {
        return this.pushWiFiDao.loadAll();
    }
    
    /**
     * 异步获取所有PushWiFi数据
     * @param pushWiFiLoadListener：加载PushWiFi数据后的回调函数
     */
    public void loadAllPushWiFiAsync(PushWiFiLoadListener pushWiFiLoadListener) {
        // The listener is called on the dispatcher's worker thread, not on the caller's thread.
        LoadPushWiFiTask task = new LoadPushWiFiTask(this, pushWiFiLoadListener);
        RequestDispatcher.getInstance().submit(task);
    }
    
    /**
     * 通过BoxAppHashCode删除PushWiFi
     * @param boxAppHashCode
     *            ：boxAppHashCode
     */
    public void deletePushWiFiByHash(String boxAppHashCode) {
        // The key is the stored boxAppHashCode, so this removes exactly that record.
        this.pushWiFiDao.deleteByKey(boxAppHashCode);
    }
    
    /**
     * 根据userId和packageName删除PushWiFi数据
     * @param userId
     *            ：用户id
     * @param packageName
     *            ： 包名
     */
    public void deletePushWiFi(String userId, String packageName) {
        // Rebuilds the same key as savePushWiFi; string concatenation turns a null userId into
        // "null", and both sides do this alike.
        String md5 = HashUtil.hash(userId+packageName);
        this.pushWiFiDao.deleteByKey(md5);
    }

    /**
     * 异步保存PushWiFi数据
     * @param userId 
     *            : 用户ID
     * @param packageName 
     *            ：包名
     * @param appName 
     *            ：应用名字
     * @param versionCode
     *            : 应用的版本码
     * @param versionName
     *            : 应用的版本名字
     * @param timeStamp
     *            : 时间戳
     */    
     public void savePushWiFiAsync(String wifiSSID, String macAddress, String userId, String packageName,
                                  String appName, int versionCode, String versionName, long timeStamp) {
        // Values are captured now, so the record holds the SSID and user at the time of the call,
        // not at the time the task runs.
        SavePushWiFiTask savePushWifiTask = new SavePushWiFiTask(this, wifiSSID, macAddress,
        		userId, packageName, appName, versionCode, versionName, timeStamp);
        RequestDispatcher.getInstance().submit(savePushWifiTask);
    }
    
    /**
     * 保存PushWiFi数据
     * @param userId 
     *            : 用户ID
     * @param packageName 
     *            ：包名
     * @param appName 
     *            ：应用名字
     * @param versionCode
     *            : 应用的版本码
     * @param versionName
     *            : 应用的版本名字
     * @param timeStamp
     *            : 时间戳
     */
    public void savePushWiFi(String wifiSSID, String macAddress, String userId, String packageName,
            String appName, int versionCode, String versionName, long timeStamp) {
        // Example: user u1 and package p hash the string u1p, so saving p again for u1 on another
        // WiFi replaces the earlier record.
        String boxAppHashCode = HashUtil.hash(userId+packageName);
        PushWiFi item = new PushWiFi(boxAppHashCode, wifiSSID, macAddress, 
        		userId, packageName, appName, versionCode, versionName, timeStamp);
        // insertOrReplace overwrites an existing row with the same key, which keeps one record per
        // user and package.
        pushWiFiDao.insertOrReplaceInTx(item);        
    }
}
