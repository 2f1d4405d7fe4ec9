/*
 * Builds and posts three kinds of status-bar notices: a recommend notice, an app-upgrade notice,
 * and server push messages that open a details, category or topic screen. The recommend and
 * upgrade notices need a network, the current hour inside the push window, and enough time since
 * the last one. Each notice uses a custom RemoteViews layout holding the title, text, icon and
 * current time, plays the default sound and clears itself when tapped. startHour and endHour both
 * start at 0, which makes the hour check fail, so the owner must set them before anything
 * time-gated can show.
 */
package com.cyvolio.tvassistant.pushmessage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.plugin.common.utils.DeviceUtils;
import com.plugin.common.utils.NotificationUtils;
import com.cyvolio.downloadprovider.androidutil.NetworkChecker;
import com.cyvolio.tvassistant.AppDetailsActivity;
import com.cyvolio.tvassistant.CategoryAppListActivity;
import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TopicActivity;
import com.cyvolio.tvassistant.protocol.PushMessageResponse;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.cyvolio.tvassistant.stat.StatEvents;

import java.util.Calendar;

public class NotificationHelper {

    private Context context;
    /**
     * Handler bound to the thread that constructs the helper; loadPushImage queues icon loads on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * Static counter, so every NotificationHelper instance draws push ids from one shared
     * sequence.
     */
    public static int notificationIdCounter = 100;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns ids 100 through 500 in turn. When the counter holds 500, the call returns 500 and
     * leaves 501; the next call sees 501 > 500, resets the counter and returns 100. This range
     * never reaches the fixed ids 1000 and 2000.
     */
    public static int nextNotificationId() {
        if (notificationIdCounter > 500) {
            notificationIdCounter = 100;
        }

        return notificationIdCounter++;
    }

    /**
     * Push window in hours of the day, start included and end excluded.
     * PushMessageCache.handleUpgradeResult sets it on its own helper from the server settings.
     */
    public int startHour = 0;
    public int endHour = 0;

    /**
     * Fills the layout with an icon from a drawable resource; a resId of 0 keeps the layout's
     * default icon. The time view receives the current time through its setTime method.
     */
    private RemoteViews buildRemoteViews(int resId, String title, String description) {
        final RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.noti_push);
        if (0 != resId) {
            remoteView.setImageViewResource(R.id.push_msg_icon, resId);
        }

        remoteView.setTextViewText(R.id.push_msg_title, title);
        remoteView.setTextViewText(R.id.push_msg_content, description);
        remoteView.setLong(R.id.time, "setTime", System.currentTimeMillis());
        return remoteView;
    }

    /**
     * Same layout, filled from a bitmap. A null bitmap, as after a failed icon load, keeps the
     * layout's default icon.
     */
    private RemoteViews buildRemoteViews(Bitmap bm, String title, String description) {
        final RemoteViews remoteView = new RemoteViews(context.getPackageName(), R.layout.noti_push);
        if (null != bm) {
            remoteView.setImageViewBitmap(R.id.push_msg_icon, bm);
        }

        remoteView.setTextViewText(R.id.push_msg_title, title);
        remoteView.setTextViewText(R.id.push_msg_content, description);
        remoteView.setLong(R.id.time, "setTime", System.currentTimeMillis());
        return remoteView;
    }

    // Android 8.0 and later show a notification only in a channel.
    private Notification newNotification() {
        return NotificationUtils.builder(context, "push", context.getString(R.string.app_name)).build();
    }

    /**
     * Posts the upgrade notice under the fixed id 2000, so a new one replaces the earlier one
     * instead of stacking. It then reports the show to stats.
     */
    private void showUpgradeNotification(Intent intent, final String title, String description) {
        // Request code 2000, the notice's own id, with FLAG_UPDATE_CURRENT: a matching pending
        // intent takes this intent's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 2000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A null pending intent ends the call before anything is posted or reported.
        if(pendingIntent==null){
            DeviceUtils.log("PushMessageNotification", "pendingIntent is null");
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = newNotification();
        notification.icon = R.drawable.update;
        notification.tickerText = title;
        notification.contentIntent = pendingIntent;

        // Defaults and flags are OR-ed in, so bits the builder already set are kept.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        RemoteViews rv = buildRemoteViews(R.drawable.update, title, description);
        if (null == rv) {
            return;
        }

        notification.contentView = rv;
        manager.notify(2000, notification);
        StatEvents.reportShowPushUpgrade(context);
    }

    private void showBitmapNotification(Intent intent, final String title, String description, Bitmap bm) {
        // Each push gets a fresh id, also used as the request code. Several pushes therefore stay
        // separate, and with FLAG_UPDATE_CURRENT each pending intent keeps its own extras instead
        // of taking the next push's.
        int notificationId = nextNotificationId();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if(pendingIntent==null){
            DeviceUtils.log("PushMessageNotification", "pendingIntent is null");
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = newNotification();
        notification.icon = R.drawable.status_noti;
        notification.tickerText = title;
        notification.contentIntent = pendingIntent;

        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        RemoteViews rv = buildRemoteViews(bm, title, description);
        if (null == rv) {
            return;
        }

        notification.contentView = rv;
        manager.notify(notificationId, notification);
        StatEvents.reportShowPushMessage(context);
    }

    private void showTvHelperNotification(Intent intent, final String title, String description) {
        // The recommend notice uses id and request code 1000, apart from the upgrade notice's 2000
        // and the push range 100 to 500, so it replaces only its own earlier copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if(pendingIntent==null){
            DeviceUtils.log("PushMessageNotification", "pendingIntent is null");
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = newNotification();
        notification.icon = R.drawable.update;
        notification.tickerText = title;
        notification.contentIntent = pendingIntent;

        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        RemoteViews rv = buildRemoteViews(R.drawable.update, title, description);
        if (null == rv) {
            return;
        }

        notification.contentView = rv;
        manager.notify(1000, notification);

        StatEvents.reportShowPushWifi(context);
    }

    /**
     * Returns midnight of t's day in the default time zone. The millisecond field is not cleared,
     * so 14:30:05.123 gives 00:00:00.123.
     */
    public long getStartOfDay(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * Does nothing without a network, outside the push hours, or when the
     * last push's day began less than one interval ago.
     */
    public void notifyRecommend(int movieAmount, int appAmount) {
        if (!NetworkChecker.check(context)) {
            return;
        }

        // Tapping opens MainActivity, with ACTION_FROM marking the source as the upgrade
        // notification.
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        Bundle extras = new Bundle();
        extras.putString("ACTION_FROM", "ACTION_FROM_UPGRADE_NOTIFICATION");
        intent.putExtras(extras);

        final String title = SettingsManager.getInstance().getAppName();
        String pre = null;
        // With movieAmount 3 and appAmount 5 and no stored device name, the text reads
        // 3部影片和5款有更新的应用在等你，快打开你的电视吧. A zero or negative count switches to the generic phrase for
        // that part.
        if (movieAmount > 0) {
            pre = movieAmount + "部影片和";
        } else {
            pre = "海量影片和";
        }

        String description = null;

        if (appAmount > 0) {
            pre += appAmount + "款有更新的应用";
        } else {
            pre += "最新热门应用";
        }

        String deviceName = SettingsManager.getInstance().getLastConnectDeviceName();
        // A null or empty stored device name falls back to 电视.
        if (TextUtils.isEmpty(deviceName))
            deviceName = "电视";

        description = pre + "在等你，快打开你的" + deviceName + "吧";

        // Only once per interval, and only inside the configured push hours
        int hourOfToday = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        long lastPushTime = SettingsManager.getInstance().getPushWiFiLastTime();
        // t is now minus the stored interval, and the check passes when the day of the last push
        // began before t. With a one-day interval and a last push at 23:00 yesterday, a call at
        // 10:00 today compares yesterday 00:00 against yesterday 10:00 and fires. A stored time of
        // 0 always passes.
        long t = System.currentTimeMillis() - SettingsManager.getInstance().getPushWiFiIntervalTime();
        if (getStartOfDay(lastPushTime) < t
                && startHour <= hourOfToday && hourOfToday < endHour
        ) {
            long currentTime = System.currentTimeMillis();
            // The time is saved before posting, so the gap starts even if the notice is then
            // dropped because of a null pending intent.
            SettingsManager.getInstance().setPushWiFiLastTime(currentTime);
            showTvHelperNotification(intent, title, description);
        }
    }

    /**
     * Maps the jump type to a target screen and tags the intent as from PUSH_MESSAGE, with fkValue
     * under that screen's own key. Type theme is dropped quietly; any other unknown type is
     * logged, then dropped. The image listener calls this once the icon load ends.
     */
    public void showPushNotification(PushMessageResponse result, Bitmap bm) {
        final String title = result.message.title;
        final String description = result.message.content;
        final String type = result.message.jump.type;
        final Intent intent = new Intent();
        if (type.equals("detail")) {
            intent.putExtra("appid", result.message.jump.fkValue);
            intent.putExtra("from", "PUSH_MESSAGE");
            intent.setClass(context, AppDetailsActivity.class);

        } else if (type.equals("category")) {
            intent.putExtra("from", "PUSH_MESSAGE");
            intent.putExtra("categoryId", result.message.jump.fkValue);
            intent.setClass(context, CategoryAppListActivity.class);

        } else if (type.equals("topic")) {
            intent.putExtra("from", "PUSH_MESSAGE");
            intent.putExtra("topicId", result.message.jump.fkValue);
            intent.setClass(context, TopicActivity.class);

        } else {
            if (!type.equals("theme")) {
                DeviceUtils.log("PushMessageNotification", "jumpType error");
            }
            return;
        }
        showBitmapNotification(intent, title, description, bm);

    }

    /**
     * Same network, hour and interval gating as notifyRecommend, but using the upgrade last-time
     * and interval settings. The version text becomes the notice body.
     */
    public void notifyTvHelperUpgrade(String version) {
        if (!NetworkChecker.check(context)) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        Bundle extras = new Bundle();
        extras.putString("ACTION_FROM", "ACTION_FROM_TVHELPER_UPGRADE_NOTIFICATION");
        intent.putExtras(extras);

        final String title = SettingsManager.getInstance().getAppName();
        String description = version;

        int hourOfToday = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        long lastPushTime = SettingsManager.getInstance().getPushUpgradeLastTime();
        // The interval read here is the one PushMessageCache.handleUpgradeResult stores: pushDays
        // in milliseconds, at least one day.
        long t = System.currentTimeMillis() - SettingsManager.getInstance().getPushUpgradeIntervalTime();

        if (getStartOfDay(lastPushTime) < t
                && startHour <= hourOfToday && hourOfToday < endHour
        ) {
            long currentTime = System.currentTimeMillis();
            SettingsManager.getInstance().setPushUpgradeLastTime(currentTime);
            showUpgradeNotification(intent, title, description);
        }
    }

    /**
     * Posts the icon load to the handler's thread rather than running it on the caller's thread;
     * handleQueryResult calls this from a worker thread.
     */
    public void loadPushImage(PushMessageResponse result) {
        final String iconUrl = result.message.icon;
        handler.post(new ImageLoadTask(this, iconUrl, result));
    }
}
