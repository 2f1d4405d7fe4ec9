/*
 * Drives the upgrade-reminder loop. An alarm fires PushUpgradeReceiver, which fetches the push
 * settings. handleUpgradeResult stores the day interval, rearms the alarm and gives the hour
 * window to its NotificationHelper. When pushing is on and due, it also queries for an app
 * upgrade, whose result may post the upgrade notice. startUpgradeCheck starts the loop 15 seconds
 * out, and each settings reply schedules the next alarm, except a successful reply with no data.
 */
package com.cyvolio.tvassistant.pushmessage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.common.RequestDispatcher;
import com.cyvolio.tvassistant.protocol.PushUpgradeSetData;
import com.cyvolio.tvassistant.protocol.PushUpgradeSetRequest;
import com.cyvolio.tvassistant.protocol.PushUpgradeSetResponse;
import com.cyvolio.tvassistant.protocol.UpgradeAppRequest;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.plugin.common.utils.DeviceUtils;

import java.util.Calendar;

public class PushMessageCache {
    static final String PUSH_UPGRADE_LOGIC = "PushUpgradeLogic";
    static final String PUSH_UPGRADE_ACTION = "push_upgrade_alarm_receiver";
    private Context context;

    /**
     * Last pushSet value from the server; it is static and overwritten on each successful reply.
     */
    private static String pushSet;
    private static volatile PushMessageCache instance;

    public static PushMessageCache getInstance() {
        if (instance == null) {
            synchronized (PushMessageCache.class) {
                if (instance == null) {
                    instance = new PushMessageCache(TvAssistantAplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Handler on the constructing thread; PushUpgradeCallback posts upgrade results here.
     */
    Handler handler = new Handler();

    NotificationHelper notificationHelper;

    private PushMessageCache(Context context) {
        this.context = context;
        notificationHelper = new NotificationHelper(context);
    }

    /**
     * Today's date at the given time in the default zone; the millisecond field keeps its current
     * value.
     */
    private long getTimeOfDay(int hourOfDay, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hourOfDay);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);

        return c.getTimeInMillis();
    }

    // Wakes up at the start hour of today's push window when that comes before the regular interval
    private long getNextDelay(long intervalTime, int calledOnHour) {
        // Intervals of zero or less, or above three hours, fall back to one hour. At 07:30 with
        // start hour 8 and a two-hour interval, the 30 minutes to 08:00 is shorter, so the delay
        // is 30 minutes. At 09:00 the start has passed, so the delay is the interval.
        final long calledOnTime = getTimeOfDay(calledOnHour, 0, 0);
        final long now = System.currentTimeMillis();

        long delayTime = MESSAGE_INTERVAL;
        long leastIntervalTime = intervalTime;

        if (leastIntervalTime <= 0 || leastIntervalTime > 3 * 60 * 60 * 1000)
            leastIntervalTime = MESSAGE_INTERVAL;

        if (now < calledOnTime) {
            if (calledOnTime - now < leastIntervalTime) {
                delayTime = calledOnTime - now;
            } else {
                delayTime = leastIntervalTime;
            }
        } else {
            delayTime = leastIntervalTime;
        }

        return delayTime;
    }

    /**
     * Runs on the thread started by PushUpgradeQueryCallback; a failed or null reply retries in
     * one hour.
     */
    void handleUpgradeResult(int what, PushUpgradeSetResponse result) {
        if (what != 0 || result == null) {
            DeviceUtils.log(PUSH_UPGRADE_LOGIC, "failed to query msg");
            scheduleAlarm(MESSAGE_INTERVAL);
        } else {
            PushUpgradeSetData data = result.data;

            if (null == data)
                return;

            DeviceUtils.log(PUSH_UPGRADE_LOGIC, "pushSet:" + data.pushSet
                    + ", pushStartTime: " + data.pushStartTime
                    + ", pushEndTime: " + data.pushEndTime
                    + ", pushDays: " + data.pushDays
                    + ", intervalTime: " + data.intervalTime);

            pushSet = data.pushSet;
            // pushDays below 1 becomes 1, so the stored interval is at least one day. For example,
            // 3 days gives 259,200,000 ms, and the 24L keeps the product in long.
            data.pushDays = data.pushDays >= 1 ? data.pushDays : 1;

            long pushDays = data.pushDays * 24L * 60 * 60 * 1000;
            SettingsManager.getInstance().setPushUpgradeIntervalTime(pushDays);
            // intervalTime arrives in seconds and is turned into milliseconds. The alarm is
            // rearmed even when pushing is off.
            scheduleAlarm(getNextDelay(data.intervalTime * 1000, data.pushStartTime));

            // The hour window is handed over before the pushSet check, so notifyTvHelperUpgrade
            // works from the latest hours.
            notificationHelper.startHour = data.pushStartTime;
            notificationHelper.endHour = data.pushEndTime;

            // Only the exact value on enables the upgrade query.
            if (null == pushSet || !pushSet.equals("on"))
                return;

            final int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // This is the same due check notifyTvHelperUpgrade makes, so no upgrade request is
            // sent when the notice could not show anyway.
            if (notificationHelper.getStartOfDay(SettingsManager.getInstance().getPushUpgradeLastTime())
                    < System.currentTimeMillis() - pushDays
                    && data.pushStartTime <= hourOfDay && hourOfDay < data.pushEndTime)
                queryUpgrade();
        }
    }

    /**
     * One hour in milliseconds: the retry delay after a failure and the fallback for a bad
     * interval.
     */
    private static final long MESSAGE_INTERVAL = 60 * 60 * 1000;

    public void scheduleAlarm(long delay) {
        Intent intent = new Intent(PUSH_UPGRADE_ACTION);
        // Request code 0 and the same action give an equal PendingIntent on every call, so set
        // replaces any pending upgrade alarm instead of adding another.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pIntent);
    }

    public void startUpgradeCheck() {
        scheduleAlarm(15 * 1000);
    }

    /**
     * The reply reaches PushUpgradeResultTask on this object's handler thread.
     */
    public void queryUpgrade() {
        final UpgradeAppRequest request = new UpgradeAppRequest();
        request.callback = new PushUpgradeCallback(this);
        RequestDispatcher.getInstance().execute(request);
    }

    /**
     * The reply reaches handleUpgradeResult on a newly started thread.
     */
    public void queryPushUpgradeSet() {
        final PushUpgradeSetRequest request = new PushUpgradeSetRequest();
        request.callback = new PushUpgradeQueryCallback(this);
        RequestDispatcher.getInstance().execute(request);
    }
}
