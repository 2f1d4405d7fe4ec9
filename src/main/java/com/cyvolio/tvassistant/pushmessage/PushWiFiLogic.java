/*
 * Drives the push cycle. fetchPushSetting requests the server's push setting, and
 * handlePushSettingResponse copies the interval and hour window into the upgrade controller and
 * the notification helper, reschedules the alarm and may start an upgrade check. The count from
 * PushUpgradeController.handleUpgradeResponse enters through requestPushStatus, which stores it in
 * requestType and then gets an offline task count, so every path ends in
 * NotificationHelper.notifyRecommend. startUpgradeCheck must run first so that the controller's
 * listeners are registered and the first alarm is set.
 */
package com.cyvolio.tvassistant.pushmessage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.plugin.common.utils.LogUtil;
import com.cyvolio.common.lixian.LixianManager;
import com.cyvolio.common.lixian.TaskCallback;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.protocol.PushSetInfo;
import com.cyvolio.tvassistant.protocol.PushSetRequest;
import com.cyvolio.tvassistant.protocol.PushSetResponse;
import com.cyvolio.tvassistant.setting.SettingsManager;

import java.util.Calendar;

/**
 * 
 * 升级检查控制类：先检查服务器是否允许推送、当前时间段是否符合，再将检查工作转发给PushUpgradeController
 */
public class PushWiFiLogic {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile PushWiFiLogic instance;
    static private String pushSetting;// 推送开关
    NotificationHelper notificationHelper;
    private PushUpgradeController upgradeController; // 全局仅一个实例
    private Context context;
    int lixianTaskCount = 0;
    TaskCallback lixianCallback = new LixianTaskCallback(this);
    /**
     * Holds the upgradable-app count passed to requestPushStatus, which is later handed to
     * notifyRecommend.
     */
    int requestType;
    
    private PushWiFiLogic(Context context) {
        this.context = context;
        notificationHelper = new NotificationHelper(this.context);
        upgradeController = new PushUpgradeController(this.context);
    }

    /**
     * Returns today at the given time in the default time zone; the current millisecond is kept.
     */
    private long getTimeOfDayMillis(int hour, int min, int sec) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, sec);
        return calendar.getTimeInMillis();
    }

    /**
     * 取得下一次Alarm的延迟
     */
    private long getAlarmDelay(long presetIntervalMillis, int startHour) {
        long nowTimemills = getTimeOfDayMillis(startHour, 0, 0);
        long timeNowMillis = System.currentTimeMillis();
        // Example: intervalTime 7200 gives 7,200,000 ms and is kept, while 0 or anything above
        // 10,800,000 becomes 3,600,000.
        if (presetIntervalMillis <= 0 || presetIntervalMillis > 3 * 60 * 60 * 1000) {// 默认间隔为1小时
            presetIntervalMillis = 1 * 60 * 60 * 1000;
        }
        // The delay shrinks to the gap until today's start hour when that comes sooner: start 9,
        // now 8:30 and a 2-hour interval give 1,800,000 ms.
        presetIntervalMillis =
                (timeNowMillis < nowTimemills && (nowTimemills - timeNowMillis) < presetIntervalMillis) ? (nowTimemills - timeNowMillis)
                        : presetIntervalMillis;
        return presetIntervalMillis;
    }

    public static PushWiFiLogic getInstance() {
        if (instance == null) {
            synchronized (PushWiFiLogic.class) {
                if (instance == null) {
                    // Always built from the application object, so callers need not supply a
                    // context.
                    instance = new PushWiFiLogic(TvAssistantAplication.getInstance());
                }
            }
        }
        return instance;
    }

    void handlePushSettingResponse(int resultCode, PushSetResponse result) {
        if (resultCode == 0 && result != null) {
            PushSetInfo pushSetInfo = result.pushSetInfo;
            if (null != pushSetInfo) {
                LogUtil.log("PushWiFiLogic", "pushSet:" + pushSetInfo.pushSet + ", pushStartTime: "
                        + pushSetInfo.pushStartTime + ", pushEndTime: " + pushSetInfo.pushEndTime
                        + ", pushDays: " + pushSetInfo.pushDays + ", intervalTime: "
                        + pushSetInfo.intervalTime);
                pushSetting = pushSetInfo.pushSet;
                // A pushDays value below 1 becomes 1, and 24L keeps the product in long
                // arithmetic, so 3 days gives 259,200,000.
                pushSetInfo.pushDays = pushSetInfo.pushDays>=1?pushSetInfo.pushDays:1;
                long mills = pushSetInfo.pushDays * 24L * 60 * 60 * 1000;
                SettingsManager.getInstance().setPushWiFiIntervalTime(mills);
                upgradeController.pushInterval = mills;
                upgradeController.startHour = pushSetInfo.pushStartTime;
                upgradeController.endHour = pushSetInfo.pushEndTime;
                notificationHelper.startHour = pushSetInfo.pushStartTime;
                notificationHelper.endHour = pushSetInfo.pushEndTime;
                long alarmDelay = getAlarmDelay(pushSetInfo.intervalTime * 1000, pushSetInfo.pushStartTime);
                scheduleAlarm(alarmDelay);// 设置下次alarm的执行时间，不管是开启还是关闭
                if (null != pushSetting && pushSetting.equals("on") ) {
                    Calendar calendar = Calendar.getInstance();
                    int dayOfHour = calendar.get(Calendar.HOUR_OF_DAY);
                    // Same test as NetworkChangeReceiver, but against the freshly received
                    // interval and hours, and using NotificationHelper's start of day instead of
                    // the controller's.
                    long wifiRecordCheckTime = notificationHelper.getStartOfDay(SettingsManager.getInstance().getPushWiFiLastTime());
                    if ( (wifiRecordCheckTime < (System.currentTimeMillis() - mills)) 
                            && (pushSetInfo.pushStartTime <= dayOfHour && dayOfHour < pushSetInfo.pushEndTime)) {                          
                        upgradeController.checkUpgradeAppList();
                    }
                }
            }
        } else {
            LogUtil.log("PushWiFiLogic", "failed to query msg");
            scheduleAlarm(1 * 60 * 60 * 1000);// 查询失败时，设置alarm下次执行的时间为1小时后
        }
    }

    /**
     * Every path ends in notifyRecommend, either directly or from LixianTaskCallback.
     */
    private void queryLixianTasks() {// 未登录时离线任务数记为0，否则先查询离线任务
        if (LoginManager.getInstance().getUserInfo() == null) { 
            notificationHelper.notifyRecommend(0,requestType);
        } else {
            // LixianTaskCallback receives the result and calls notifyRecommend on both success and
            // failure.
            LixianManager.getInstance().submitBtTask(0L, true, 0, 10, null, lixianCallback);
        }
    }

    public void requestPushStatus(int type) { // 通知去查询离线任务
        // Must be stored before the query, since LixianTaskCallback reads requestType when the
        // result arrives.
        requestType = type;
        queryLixianTasks();
    }

    public void scheduleAlarm(long delay) { // 设置符合条件的下次升级检查时间
        Intent alarmIntent = new Intent("push_wifi_alarm_receiver");//触发Alarm的广播
        // Request code 0 and the same action yield the same PendingIntent, so each call replaces
        // the pending alarm rather than adding another.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);// 当限定时间到点时发送广播
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP fires at a wall-clock time and wakes the device.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pi);
    }

    public void startUpgradeCheck() {
        upgradeController.start();
        scheduleAlarm(12 * 1000); // 设置12秒后检查是否需要升级
    }

    public void fetchPushSetting() {
        PushSetRequest request = new PushSetRequest();
        // The reply runs handlePushSettingResponse on a new thread started by PushSettingCallback.
        request.callback = new PushSettingCallback(this);
        RequestDispatcher.getInstance().submit(request);
    }
}
