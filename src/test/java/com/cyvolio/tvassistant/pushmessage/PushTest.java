/*
 * Exercises the message, Wi-Fi and upgrade push alarms against a local CloudServer with push
 * routes. Scheduled alarms are fired through ShadowAlarmManager, and the notifications posted are
 * read from the shadow NotificationManager. setUp clears several singletons by reflection and
 * re-inits network detection and BoxAppManager, so each test builds them on its own application.
 * The Wi-Fi tests also start a BoxServer with given apps, send a Wi-Fi connected broadcast and
 * open MainActivity so the box's apps get recorded. All waiting is polling: each settle idles the
 * main looper and sleeps 20 ms.
 */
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
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.box.BoxState;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.cloud.PushRoutes;
import com.cyvolio.stubs.host.Host;
import com.cyvolio.tvassistant.AppDetailsActivity;
import com.cyvolio.tvassistant.CategoryAppListActivity;
import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.common.utils.ListenerRegistry;
import com.cyvolio.tvassistant.core.BoxAppManager;
import com.cyvolio.tvassistant.dao.DaoManager;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.protocol.PushJump;
import com.cyvolio.tvassistant.protocol.PushMessage;
import com.cyvolio.tvassistant.protocol.PushMessageResponse;
import com.cyvolio.tvassistant.setting.SettingsManager;
import com.plugin.common.utils.NetworkDetectManager;

import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The pushes on their alarms, against the cloud stand-in's pushMessage, pushSet and getAppUpgrade
 * (stubs/data/push.json, appstore.json).
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private CloudServer cloud;
    private BoxServer box;
    private ActivityController<MainActivity> main;
    /**
     * Route settings from register; tests change its pushSet hours, pushUpgradeSet hours and
     * phoneApp before firing alarms.
     */
    private PushRoutes push;
    private Application app;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        push = PushRoutes.register(cloud);
        cloud.start().useAsProxy();
        app = RuntimeEnvironment.getApplication();
        // The cast decides which setUserInfo receives the null, so the test starts signed out.
        LoginManager.getInstance().setUserInfo((LoginManager.UserInfo) null);
        // process-wide singletons (an earlier test's may hold its application): built again on this one
        for (Class<?> c : new Class<?>[] { PushMessageManager.class, PushWiFiLogic.class, PushWiFiManager.class, DaoManager.class,
                PushMessageCache.class }) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            // Each field is static, so set takes a null target; a null instance makes the next
            // getInstance build anew.
            instance.set(null, null);
        }
        // the Wi-Fi receiver of the registry, which outlives an application: registered with this one as its start does
        Field receiver = ListenerRegistry.class.getDeclaredField("receiver");
        receiver.setAccessible(true);
        // Not static, so it is cleared on the registry instance itself.
        receiver.set(ListenerRegistry.getInstance(), null);
        NetworkDetectManager.getInstance().init(app);
        BoxAppManager.init();
    }

    @After
    public void tearDown() throws Exception {
        // box is set only by the Wi-Fi tests, which are also the only ones that open main.
        if (box != null) {
            main.pause().stop().destroy();
            Host.disconnect();
            box.stop();
        }
        cloud.stop();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Fires the pending alarm whose broadcast the receiver takes (waiting up to 10 s for it to be set). */
    private void fire(Class<?> receiver) throws InterruptedException {
        // Up to 500 rounds of about 20 ms, so 10 s at most.
        for (int i = 0; i < 500; i++) {
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
                // Each alarm's PendingIntent keeps its Intent; the package manager tells which
                // declared receiver would take it.
                Intent intent = shadowOf(alarm.operation).getSavedIntent();
                for (ResolveInfo taker : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
                    if (taker.activityInfo.name.equals(receiver.getName())) {
                        // Fires only the first matching alarm and returns.
                        alarms().fireAlarm(alarm);
                        return;
                    }
                }
            }
            settle();
        }
        throw new AssertionError("no alarm for " + receiver.getSimpleName());
    }

    private static void settle() throws InterruptedException {
        // Idling first runs work already posted; the sleep then gives background threads time to
        // move on.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(20);
    }

    /** The count-th notification posted (1 = the first), waiting up to 10 s. */
    private Notification awaitNotification(int count) throws InterruptedException {
        for (int i = 0; i < 500 && shadowOf(notifications()).getAllNotifications().size() < count; i++) {
            settle();
        }
        // Checks the exact count, so an extra notification fails too.
        assertEquals(count, shadowOf(notifications()).getAllNotifications().size());
        // count - 1 because the list starts at 0: a count of 2 reads index 1.
        return shadowOf(notifications()).getAllNotifications().get(count - 1);
    }

    private Intent opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void theMessageAlarmPostsTheNextCloudMessageAndThenPollsPastIt() throws Exception {
        // startPush schedules the message alarm that fire looks for.
        PushMessageManager.getInstance().startPush();
        fire(PushMessageReceiver.class);
        Notification first = awaitNotification(1);
        assertEquals("影视大全 新版上架", first.tickerText);
        assertEquals(AppDetailsActivity.class.getName(), opens(first).getComponent().getClassName());
        assertEquals("v1", opens(first).getStringExtra("appid"));

        // The second alarm brings a different message, a category push, so the manager did not
        // post the first one again.
        fire(PushMessageReceiver.class);
        Notification second = awaitNotification(2);
        assertEquals(CategoryAppListActivity.class.getName(), opens(second).getComponent().getClassName());
        assertEquals("2", opens(second).getStringExtra("categoryId"));
    }

    /** A detail push as the cloud's pushMessage gives it, for the app with this id, which is its title. */
    private static PushMessageResponse detailPush(String appId) {
        PushMessageResponse push = new PushMessageResponse();
        push.message = new PushMessage();
        push.message.title = appId;
        push.message.content = "新版上架";
        push.message.jump = new PushJump();
        push.message.jump.type = "detail";
        // fkValue carries the app id that the detail screen opens with.
        push.message.jump.fkValue = appId;
        return push;
    }

    @Test
    public void twoAppPushesEachOpenTheirOwnApp() throws Exception {
        NotificationHelper helper = new NotificationHelper(app);
        helper.showPushNotification(detailPush("v1"), null);
        helper.showPushNotification(detailPush("v2"), null);
        awaitNotification(2);
        for (Notification notification : shadowOf(notifications()).getAllNotifications()) {
            // Each notification's appid extra equals its own ticker, so the two do not share one
            // Intent.
            assertEquals(notification.tickerText, opens(notification).getStringExtra("appid"));
        }
    }

    /** Meets the connected stand-in box's apps on the Wi-Fi "Living room": two of them the catalogue has newer. */
    private void meetBoxAppsOnWifi() throws Exception {
        meetBoxAppsOnWifi(new BoxState.App("com.example.tv.movies", "影视大全", 8),
                new BoxState.App("com.example.game.racing", "赛车狂飙", 9), new BoxState.App("com.example.tool.files", "文件管家", 16));
    }

    /** Meets these apps of the connected stand-in box on the Wi-Fi "Living room". */
    private void meetBoxAppsOnWifi(BoxState.App... apps) throws Exception {
        box = new BoxServer("127.0.0.1");
        for (BoxState.App boxApp : apps) {
            box.state.putApp(boxApp);
        }
        box.start();
        Host.wifiOnLoopback();
        PushWiFiLogic.getInstance().startUpgradeCheck();
        Intent connected = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // ShadowNetworkInfo builds a connected Wi-Fi NetworkInfo: type WIFI, subtype 0, available.
        connected.putExtra(WifiManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(connected);
        // the main screen's box tab asks the connected box for its apps
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Host.connect("127.0.0.1"));
        // Waits until PushWiFiManager holds one record per box app; there is no assertion, so a
        // shortfall shows in the later notification check.
        for (int i = 0; i < 500 && PushWiFiManager.getInstance(app).getAllPushWiFi().size() < box.state.apps.size(); i++) {
            settle();
        }
    }

    @Test
    public void theWifiPushWithinItsHoursNotifiesTheUpgradableBoxApps() throws Exception {
        meetBoxAppsOnWifi();
        fire(PushWiFiReceiver.class);
        Notification notification = awaitNotification(1);
        // The Wi-Fi push is posted under id 1000.
        assertNotNull(shadowOf(notifications()).getNotification(1000));
        // contentView is a RemoteViews; apply inflates it into a real view so its text can be
        // read.
        TextView text = (TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.push_msg_content);
        // The count 2 in the text matches the two box apps the catalogue has newer.
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("海量影片和2款有更新的应用在等你"));
    }

    @Test
    public void theWifiPushForABoxWhoseAppsTheCatalogueLacksNotifiesToo() throws Exception {
        meetBoxAppsOnWifi(new BoxState.App("com.example.home.made", "自制应用", 1));
        fire(PushWiFiReceiver.class);
        Notification notification = awaitNotification(1);
        assertNotNull(shadowOf(notifications()).getNotification(1000));
        TextView text = (TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.push_msg_content);
        // With no upgradable app the text falls back to a general offer.
        assertTrue(text.getText().toString(), text.getText().toString().startsWith("海量影片和最新热门应用在等你"));
    }

    @Test
    public void theWifiPushOutsideItsHoursPostsNothing() throws Exception {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The window starts an hour from now, e.g. 15 to 16 when the clock reads 14:xx, so the
        // current hour is outside it.
        PushRoutes.setHours(push.pushSet, hour + 1, hour + 2);
        meetBoxAppsOnWifi();
        fire(PushWiFiReceiver.class);
        // the setting has come when the next poll is set
        fire(PushWiFiReceiver.class);
        // About 2 s of settling gives a late notification time to appear before the check.
        for (int i = 0; i < 100; i++) {
            settle();
        }
        assertNull(shadowOf(notifications()).getNotification(1000));
    }

    /** The upgrade alarm offers the cloud's newer phone app once its days to wait have passed since the first open. */
    @Test
    public void theUpgradePushWaitsTheCloudsDaysFromTheFirstOpen() throws Exception {
        push.phoneApp.put("upgradeDays", 3);
        // Hours 0 to 24 cover the whole day, so only the days since first open decide.
        PushRoutes.setHours(push.pushUpgradeSet, 0, 24);
        // 24 × 60 × 60 × 1000 = 86,400,000 ms.
        long day = 24L * 60 * 60 * 1000;
        // Two days is below the three days set above, so the first alarm posts nothing.
        SettingsManager.getInstance().setFirstOpenAppTime(System.currentTimeMillis() - 2 * day);
        fire(PushUpgradeReceiver.class);
        for (int i = 0; i < 100; i++) {
            settle();
        }
        // The upgrade push would be posted under id 2000.
        assertNull(shadowOf(notifications()).getNotification(2000));

        // Ten days is past the three, so this alarm posts the upgrade offer.
        SettingsManager.getInstance().setFirstOpenAppTime(System.currentTimeMillis() - 10 * day);
        fire(PushUpgradeReceiver.class);
        Notification notification = awaitNotification(1);
        // The ACTION_FROM extra marks that the opened screen was reached from the upgrade
        // notification.
        assertEquals("ACTION_FROM_TVHELPER_UPGRADE_NOTIFICATION", opens(notification).getStringExtra("ACTION_FROM"));
    }
}
