/*
 * These tests drive the app from its launcher to the main screen and check what the main screen
 * shows and where it sends the user. launch() clicks through LoadingActivity, entering from the
 * guide if it appears, until MainActivity is started. It then builds MainActivity from the very
 * intent it was started with, so any extras the loading screen set reach it. Every screen it
 * builds goes into screens, which tearDown takes through pause, stop and destroy before
 * Host.disconnect(). The tests then check the tabs and the lists the tabs load, the login prompt,
 * the guide on first start only, and how MainActivity answers each ACTION_FROM extra sent through
 * newIntent.
 */
package com.cyvolio.tvassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvolio.stubs.host.Host;
import com.cyvolio.stubs.host.Start;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.loading.LoadingActivity;
import com.cyvolio.tvassistant.login.LoginActivity;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.upgrade.UpgradeChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The start as the manifest joins it: the launcher, the guide, the main screen and its four tabs,
 * against the cloud stand-in and the stand-in box on 127.0.0.1 (started by Start.Launcher before
 * the application), and the ACTION_FROM extras the main screen is opened with.
 */
@RunWith(Start.Launcher.class)
public class MainActivityTest {

    /**
     * Holds each MainActivity controller launch() has built, for tearDown to destroy. A test that
     * destroys one itself also removes it here, so that tearDown does not destroy it a second
     * time.
     */
    private final List<ActivityController<MainActivity>> screens = new ArrayList<ActivityController<MainActivity>>();
    /**
     * Set by the latest launch() call: true only if guide_enter was shown and clicked on the way
     * to the main screen.
     */
    private boolean guideShown;

    @Before
    public void setUp() throws Exception {
        Host.wifiOnLoopback();
        // Clearing this static field means the upgradeOffered condition can only hold once a
        // dialog has been set during the current test.
        UpgradeChecker.upgradeDialog = null;
    }

    @After
    public void tearDown() throws Exception {
        // The screens are destroyed before Host.disconnect(), so no live activity outlasts the
        // connection.
        for (ActivityController<MainActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        Host.disconnect();
    }

    /** Opens the launcher and follows it to the main screen, entering from the guide if it shows. */
    private ActivityController<MainActivity> launch() throws Exception {
        guideShown = false;
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = null;
        // Polls up to 100 times, each time running Host for 100 ms. A shown guide button is
        // clicked in any round, and the loop stops at the first activity LoadingActivity starts.
        for (int i = 0; i < 100 && next == null; i++) {
            Host.run(100);
            View enter = loading.findViewById(R.id.guide_enter);
            if (enter != null && enter.isShown()) {
                guideShown = true;
                enter.performClick();
            }
            next = shadowOf(loading).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Building from next, not from a fresh intent, passes the loading screen's extras on to
        // MainActivity.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, next).setup();
        screens.add(screen);
        // Gives the new screen 100 ms of Host time so its first loads can start before the test
        // inspects it.
        Host.run(100);
        return screen;
    }

    private static View tab(MainActivity main, int position) {
        // The indicator's first child holds one view per tab, in page order, so position 1 is the
        // second tab.
        return ((ViewGroup) main.indicator.getChildAt(0)).getChildAt(position);
    }

    private static Intent from(MainActivity main, String sender) {
        return new Intent(main, MainActivity.class).putExtra("ACTION_FROM", sender);
    }

    /**
     * Drains the queue of activities started by this activity and returns the last one, or null if
     * there are none. Because the queue is emptied, the next call sees only activities started
     * after this one.
     */
    private static Intent lastStarted(Activity activity) {
        Intent last = null;
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null;) {
            last = next;
        }
        return last;
    }

    @Test
    public void theLauncherLeadsToFourTabsAndTheHomeTabListsTheCataloguesHomeApps() throws Exception {
        final MainActivity main = launch().get();
        List<String> tabs = new ArrayList<String>();
        for (int i = 0; i < main.viewPager.getAdapter().getCount(); i++) {
            tabs.add(((TextView) tab(main, i).findViewById(R.id.title)).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "我的电视", "影视", "远程下载"), tabs);
        assertEquals(0, main.getCurrentTab());

        // The home list fills in asynchronously, so the test waits until it holds all 7 apps
        // before it reads their titles in order.
        assertTrue(Host.await(new Host.Condition() {
            public boolean holds() {
                return main.homePage.appList.size() == 7;
            }
        }));
        List<String> titles = new ArrayList<String>();
        for (GetAppListResponse.AppInfo app : main.homePage.appList) {
            titles.add(app.title);
        }
        assertEquals(Arrays.asList("影视大全", "赛车狂飙", "文件管家", "电视直播", "桌球大师", "网速测试", "少儿动画"), titles);
    }

    @Test
    public void theBoxTabShowsTheAppsOfTheBoxTheMainScreenConnects() throws Exception {
        final MainActivity main = launch().get();
        tab(main, 1).performClick();
        assertEquals(1, main.getCurrentTab());

        assertTrue(Host.await(new Host.Condition() {
            public boolean holds() {
                // Both the connection and the box's app list are awaited, because the list is read
                // from the connected box.
                return DeviceConnectManager.getInstance().isConnected() && main.boxPage.installedApps.size() == 2;
            }
        }));
        List<String> packages = new ArrayList<String>();
        for (AppInfo app : main.boxPage.installedApps) {
            packages.add(app.packageName);
        }
        // containsAll is used because the order in which the box reports its apps is not checked.
        assertTrue(packages.containsAll(Arrays.asList("com.example.tv.weather", "com.example.tv.music")));
        assertEquals(View.VISIBLE, main.pageViews.get(1).findViewById(R.id.grid).getVisibility());
    }

    @Test
    public void theVideoTabShowsTheRecommendedVideosOfEachCategory() throws Exception {
        MainActivity main = launch().get();
        tab(main, 2).performClick();
        assertEquals(2, main.getCurrentTab());

        // Each child of this layout is one category, and each holds a grid. The test waits for
        // four children, then expects 3 videos in every grid.
        final ViewGroup categories = (ViewGroup) main.videoPage.rootView.findViewById(R.id.video_main_layout);
        assertTrue(Host.await(new Host.Condition() {
            public boolean holds() {
                return categories.getChildCount() == 4;
            }
        }));
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < categories.getChildCount(); i++) {
            View category = categories.getChildAt(i);
            names.add(((TextView) category.findViewById(R.id.category_name)).getText().toString());
            assertEquals(3, ((GridView) category.findViewById(R.id.category_movie_content)).getAdapter().getCount());
        }
        assertEquals(Arrays.asList("电影", "电视剧", "综艺", "动漫"), names);
    }

    @Test
    public void theRemoteTabAsksALoggedOutUserToLogIn() throws Exception {
        // Clearing the user before the launch makes the remote tab open in its logged-out state.
        LoginManager.getInstance().setUserInfo((LoginManager.UserInfo) null);
        MainActivity main = launch().get();
        tab(main, 3).performClick();
        Host.run(100);
        assertEquals(3, main.getCurrentTab());

        TextView tips = main.dlnaPage.noLoginTipsView;
        assertTrue(tips.isShown());
        assertEquals("未登录，点击登录", tips.getText().toString());
        // Empties the started-activity queue, so the next lastStarted call returns only what the
        // click on the tip starts.
        lastStarted(main);
        ((View) tips.getParent()).performClick();
        assertEquals(LoginActivity.class.getName(), lastStarted(main).getComponent().getClassName());
    }

    @Test
    public void theFirstStartShowsTheGuideAndTheSecondDoesNot() throws Exception {
        ActivityController<MainActivity> first = launch();
        assertTrue(guideShown);
        // On the first start, the main screen also opens HelpActivity.
        assertEquals(HelpActivity.class.getName(), lastStarted(first.get()).getComponent().getClassName());
        // The first screen is closed and dropped from screens here, so that the second launch runs
        // as a separate start while tearDown does not destroy it again.
        first.pause().stop().destroy();
        screens.remove(first);

        MainActivity second = launch().get();
        // Within the same test, the second start skips the guide and starts no further screen, so
        // the first start's state has carried over.
        assertFalse(guideShown);
        assertNull(lastStarted(second));
    }

    @Test
    public void eachActionFromOpensWhatItsSenderExpects() throws Exception {
        ActivityController<MainActivity> screen = launch();
        final MainActivity main = screen.get();
        Host.Condition upgradeOffered = new Host.Condition() {
            public boolean holds() {
                return UpgradeChecker.upgradeDialog != null && UpgradeChecker.upgradeDialog.isShowing();
            }
        };
        // The start's quiet check offers version 2.0 once; the next quiet offer waits 48 hours.
        assertTrue(Host.await(upgradeOffered));
        // Dismissing the dialog makes isShowing() false, so the last await can only pass if the
        // upgrade is offered again.
        UpgradeChecker.upgradeDialog.dismiss();

        // The recommendation notification and the remote control's manager button: the box's apps.
        screen.newIntent(from(main, "ACTION_FROM_UPGRADE_NOTIFICATION"));
        assertEquals(1, main.getCurrentTab());
        // Going back to the home tab first makes the switch to tab 1 caused by
        // ACTION_FROM_CONTROLLER visible.
        main.switchToHomeTab();
        screen.newIntent(from(main, "ACTION_FROM_CONTROLLER"));
        assertEquals(1, main.getCurrentTab());
        // A box just bound: the download boxes.
        screen.newIntent(from(main, "ACTION_FROM_BIND_DEVICE"));
        assertEquals(3, main.getCurrentTab());
        // The app's own upgrade notification: the upgrade is offered again at once.
        screen.newIntent(from(main, "ACTION_FROM_TVHELPER_UPGRADE_NOTIFICATION"));
        assertTrue(Host.await(upgradeOffered));
    }
}
