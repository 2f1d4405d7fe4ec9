/*
 * Tests installing, retrying, uninstalling, launching and pinning apps on a BoxServer on loopback,
 * with a CloudServer proxy that also serves APK downloads through ApkRoutes. setUp only creates
 * the box, so a test can change box.state (apps, online, installSupported) before connect starts
 * it, opens MainActivity and connects. Conditions check both sides together: the box server's
 * state and the app's singletons BoxAppManager and DownloadTaskManager, plus the box tab's task
 * list. tearDown disconnects first, then destroys the main screen if one was opened, then stops
 * both servers.
 */
package com.cyvolio.tvassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.box.BoxState;
import com.cyvolio.stubs.cloud.ApkRoutes;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.cloud.StubData;
import com.cyvolio.stubs.host.Host;
import com.cyvolio.stubs.host.Host.Condition;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.AppTask;
import com.cyvolio.tvassistant.core.BoxAppManager;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DownloadTaskManager;
import com.cyvolio.tvassistant.protocol.AppUpgradeRequest;
import com.cyvolio.tvassistant.protocol.AppUpgradeResponse;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.protocol.ResponseCallback;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The apps of the connected stand-in box: installing from the store's install button (the box
 * downloads and installs), a failed download and its retry, uninstalling, and the app manager
 * screen's list, upgrade-all, launch and pin.
 */
@RunWith(RobolectricTestRunner.class)
public class BoxAppsTest {

    private static final String WEATHER = "com.example.tv.weather";
    private static final String MOVIES = "com.example.tv.movies";
    private static final String LIVE = "com.example.tv.live";

    private CloudServer cloud;
    private BoxServer box;
    private ActivityController<MainActivity> main;
    private AppManagerController tab;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
        ApkRoutes.register(cloud);
        box = new BoxServer("127.0.0.1");
        // Wi-Fi is pointed at loopback before any test connects, so Host.connect can reach the box
        // at 127.0.0.1.
        Host.wifiOnLoopback();
    }

    @After
    public void tearDown() throws Exception {
        Host.disconnect();
        if (main != null) {
            main.pause().stop().destroy();
        }
        box.stop();
        cloud.stop();
    }

    /** Starts the box, finds it on the Wi-Fi and connects, with the main screen's box tab listening. */
    private void connect() throws Exception {
        box.start();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        tab = main.get().boxPage;
        assertTrue(Host.connect("127.0.0.1"));
        // connect returns only once BoxAppManager knows the weather app, so tests can look up app
        // entries right away.
        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return BoxAppManager.getInstance().findApp(WEATHER) != null;
            }
        }));
    }

    private Condition installed(final String packageName, final int versionCode) {
        return new Condition() {
            public boolean holds() {
                BoxState.App app = box.state.findApp(packageName);
                // The box's copy must have exactly the given version code and BoxAppManager must
                // also list the package, so an older build still on the box does not count.
                return app != null && app.versionCode == versionCode
                        && BoxAppManager.getInstance().findApp(packageName) != null;
            }
        };
    }

    /** The catalogue's entry for the package, as the store's lists hand it to an install button. */
    @SuppressWarnings("unchecked")
    private static GetAppListResponse.AppInfo catalogueApp(String packageName) throws Exception {
        // Reads the raw catalogue from appstore.json, turns the matching entry back into JSON with
        // Gson and parses it with toAppInfo, so the entry passes through the same parser as a
        // server reply; returns null when the package is absent.
        for (Map<String, Object> app : (List<Map<String, Object>>) StubData.loadMap("appstore.json").get("apps")) {
            if (packageName.equals(app.get("packageName"))) {
                return GetAppListResponse.AppInfo.toAppInfo(new JSONObject(new Gson().toJson(app)));
            }
        }
        return null;
    }

    /** Caches the store's builds of the packages, as the box tab's version check does. */
    private static void cacheCatalogueVersions(String... packageNames) {
        AppUpgradeRequest request = new AppUpgradeRequest();
        for (String packageName : packageNames) {
            AppInfo app = new AppInfo();
            app.packageName = packageName;
            request.installedPackages.add(app);
        }
        // The callback puts every build the response lists into AppInfoCache, where later steps of
        // the test read them.
        request.callback = new ResponseCallback() {
            public void onResult(int code, Object data) {
                for (GetAppListResponse.SimpleAppInfo info : ((AppUpgradeResponse) data).apps) {
                    AppInfoCache.getInstance().addAppInfo(info);
                }
            }
        };
        request.run();
    }

    private static AppManagerPage openAppManager() {
        return Robolectric.buildActivity(AppManagerActivity.class).setup().get().page;
    }

    @Test
    public void installingACatalogueAppPutsItOnTheBoxAndInTheBoxList() throws Exception {
        connect();

        new InstallButtonClickListener(tab, main.get(), catalogueApp(MOVIES)).onClick(null);

        // The install must end with version 10 on the box and leave neither a download task nor an
        // install task behind.
        assertTrue(Host.await(installed(MOVIES, 10)));
        assertNull(DownloadTaskManager.getInstance().getTask(MOVIES));
        assertNull(tab.findInstallTask(MOVIES));
    }

    @Test
    public void aDownloadTheBoxFailsEndsInAFailedTaskThatTheButtonRetries() throws Exception {
        connect();
        // With the box offline its download fails: the tab's task must reach status -1 with the
        // error text shown, and exactly one failed download is counted.
        box.state.online = false;
        InstallButtonClickListener button = new InstallButtonClickListener(tab, main.get(), catalogueApp(MOVIES));

        button.onClick(null);
        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                AppTask task = tab.findInstallTask(MOVIES);
                return task != null && task.status == -1;
            }
        }));
        assertEquals("下载失败(1)：请将电视盒子联网后重试", tab.findInstallTask(MOVIES).errorText);
        assertEquals(1, DownloadTaskManager.getInstance().countFailedTasks());

        box.state.online = true;
        // Clicking the same button again after the box is back online retries; success removes the
        // install task and brings the failed count to zero.
        button.onClick(null);
        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return box.state.findApp(MOVIES) != null && BoxAppManager.getInstance().findApp(MOVIES) != null
                        && tab.findInstallTask(MOVIES) == null;
            }
        }));
        assertEquals(0, DownloadTaskManager.getInstance().countFailedTasks());
    }

    @Test
    public void uninstallingDropsTheAppWhenTheBoxPushesUninstallFinish() throws Exception {
        connect();

        BoxAppManager.getInstance().uninstall(BoxAppManager.getInstance().findApp(WEATHER));

        // The wait watches BoxAppManager; afterwards both the box's state and the tab's installed
        // list must lack the app.
        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return BoxAppManager.getInstance().findApp(WEATHER) == null;
            }
        }));
        assertNull(box.state.findApp(WEATHER));
        assertNull(tab.findInstalledApp(WEATHER));
    }

    @Test
    public void theAppManagerListsTheBoxAppsAndUpgradesAllThatTheCatalogueHasNewer() throws Exception {
        // installSupported, the seeded versions 5 and 6 and the cached catalogue versions are all
        // set before connect, and the test waits for the ADB connection before opening the
        // manager.
        box.state.installSupported = 0;
        box.state.putApp(new BoxState.App(MOVIES, "影视大全", 5));
        box.state.putApp(new BoxState.App(LIVE, "电视直播", 6));
        cacheCatalogueVersions(MOVIES, LIVE, WEATHER);
        connect();
        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return DeviceConnectManager.getInstance().isAdbConnected();
            }
        }));

        AppManagerPage page = openAppManager();
        // Four rows are listed and two are upgradable: the movies app at 5 and the live app at 6
        // are upgraded to 10 and 11 below, while the weather app is not counted.
        assertEquals(4, page.listItems.size());
        assertEquals(2, page.upgradableApps.size());
        assertEquals(View.VISIBLE, page.upgradeLayout.getVisibility());

        page.hostActivity.findViewById(R.id.upgradeCommit).performClick();

        // Upgrade-all must leave each upgraded build, 10 and 11, on the box.
        assertTrue(Host.await(installed(MOVIES, 10)));
        assertTrue(Host.await(installed(LIVE, 11)));
    }

    @Test
    public void openingAnAppFromTheListLaunchesItOnTheBox() throws Exception {
        connect();
        AppManagerPage page = openAppManager();
        // The row is the position of the weather app's BoxAppManager entry within listItems.
        int row = page.listItems.indexOf(BoxAppManager.getInstance().findApp(WEATHER));

        page.appAdapter.getView(row, null, page.listView).findViewById(R.id.open).performClick();

        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return WEATHER.equals(box.state.foregroundPackage);
            }
        }));
    }

    @Test
    public void pinningAnAppFromItsRowMenuMakesItAFavoriteOnTheBox() throws Exception {
        connect();
        AppManagerPage page = openAppManager();
        int row = page.listItems.indexOf(BoxAppManager.getInstance().findApp(WEATHER));
        // Selecting the row places its menu in the next adapter row, which is why the favorite
        // button is read from row + 1.
        page.selectItem(row);

        page.appAdapter.getView(row + 1, null, page.listView).findViewById(R.id.favorite).performClick();

        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                // Pinning counts only when both the box's app and BoxAppManager's entry are marked
                // favorite.
                return box.state.findApp(WEATHER).favorite && BoxAppManager.getInstance().findApp(WEATHER).favorite;
            }
        }));
    }
}
