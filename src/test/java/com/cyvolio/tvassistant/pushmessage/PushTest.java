package com.cyvolio.tvassistant.pushmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.cloud.PushRoutes;
import com.cyvolio.tvassistant.AppDetailsActivity;
import com.cyvolio.tvassistant.CategoryAppListActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ListenerRegistry;
import com.cyvolio.tvassistant.common.utils.WifiReceiver;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.BoxAppManager;
import com.cyvolio.tvassistant.dao.DaoManager;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.setting.SettingsManager;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The pushes on their alarms, against the cloud stand-in's pushMessage, pushSet and getAppUpgrade
 * (stubs/data/push.json, appstore.json).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private CloudServer cloud;
    private PushRoutes push;
    private Application app;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        push = PushRoutes.register(cloud);
        cloud.start().useAsProxy();
        app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setUserInfo((LoginManager.UserInfo) null);
        // process-wide singletons (an earlier test's may hold its application): built again on this one
        for (Class<?> c : new Class<?>[] { PushMessageManager.class, PushWiFiLogic.class, PushWiFiManager.class, DaoManager.class,
                PushMessageCache.class }) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        BoxAppManager.init();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Fires the pending alarm that goes to the receiver (waiting up to 10 s for it to be set). */
    private void fire(Class<?> receiver) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(receiver.getName())) {
                    alarms().fireAlarm(alarm);
                    return;
                }
            }
            settle();
        }
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /** The count-th notification posted (1 = the first), waiting up to 10 s. */
    private Notification awaitNotification(int count) throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(notifications()).getAllNotifications().size() < count; i++) {
            settle();
        }
        assertEquals(count, shadowOf(notifications()).getAllNotifications().size());
        return shadowOf(notifications()).getAllNotifications().get(count - 1);
    }

    private Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void theMessageAlarmPostsTheNextCloudMessageAndThenPollsPastIt() throws Exception {
        PushMessageManager.getInstance().startPush();
        fire(PushMessageReceiver.class);
        Notification first = awaitNotification(1);
        assertEquals("影视大全 新版上架", first.tickerText);
        assertEquals(AppDetailsActivity.class.getName(), opens(first).getComponent().getClassName());
        assertEquals("v1", opens(first).getStringExtra("appid"));

        fire(PushMessageReceiver.class);
        Notification second = awaitNotification(2);
        assertEquals(CategoryAppListActivity.class.getName(), opens(second).getComponent().getClassName());
        assertEquals("2", opens(second).getStringExtra("categoryId"));
    }

    /** Meets three box apps on the Wi-Fi "Living room": two of them the catalogue has newer. */
    private void meetBoxAppsOnWifi() throws Exception {
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Living room");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        PushWiFiLogic.getInstance().startUpgradeCheck();
        Intent connected = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        connected.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new WifiReceiver(ListenerRegistry.getInstance()).onReceive(app, connected);
        String[][] apps = { { "com.example.tv.movies", "8" }, { "com.example.game.racing", "9" }, { "com.example.tool.files", "16" } };
        for (String[] a : apps) {
            AppInfo info = new AppInfo();
            info.packageName = a[0];
            info.appName = a[0];
            info.versionCode = Integer.parseInt(a[1]);
            BoxAppManager.getInstance().updateApp(info);
        }
        for (int i = 0; i < 500 && PushWiFiManager.getInstance(app).getAllPushWiFi().size() < apps.length; i++) {
            settle();
        }
    }

    @Test
    public void theWifiPushWithinItsHoursNotifiesTheUpgradableBoxApps() throws Exception {
        meetBoxAppsOnWifi();
        fire(PushWiFiReceiver.class);
        Notification notification = awaitNotification(1);
        assertNotNull(shadowOf(notifications()).getNotification(1000));
        TextView text = (TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.push_msg_content);
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("海量影片和2款有更新的应用在等你"));
    }

    @Test
    public void theWifiPushOutsideItsHoursPostsNothing() throws Exception {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        PushRoutes.setHours(push.pushSet, hour + 1, hour + 2);
        meetBoxAppsOnWifi();
        fire(PushWiFiReceiver.class);
        // the setting has come when the next poll is set
        fire(PushWiFiReceiver.class);
        for (int i = 0; i < 100; i++) {
            settle();
        }
        assertNull(shadowOf(notifications()).getNotification(1000));
    }

    /** The upgrade alarm offers the cloud's newer phone app once its days to wait have passed since the first open. */
    @Test
    public void theUpgradePushWaitsTheCloudsDaysFromTheFirstOpen() throws Exception {
        push.phoneApp.put("upgradeDays", 3);
        PushRoutes.setHours(push.pushUpgradeSet, 0, 24);
        long day = 24L * 60 * 60 * 1000;
        SettingsManager.getInstance().setFirstOpenAppTime(System.currentTimeMillis() - 2 * day);
        fire(PushUpgradeReceiver.class);
        for (int i = 0; i < 100; i++) {
            settle();
        }
        assertNull(shadowOf(notifications()).getNotification(2000));

        SettingsManager.getInstance().setFirstOpenAppTime(System.currentTimeMillis() - 10 * day);
        fire(PushUpgradeReceiver.class);
        Notification notification = awaitNotification(1);
        assertEquals("ACTION_FROM_TVHELPER_UPGRADE_NOTIFICATION", opens(notification).getStringExtra("ACTION_FROM"));
    }
}
