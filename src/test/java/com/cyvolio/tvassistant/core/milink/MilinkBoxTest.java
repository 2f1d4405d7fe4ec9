/*
 * Runs a milink-enabled BoxServer behind a proxying CloudServer and drives MainActivity's device
 * popup and box-tab grid, AppDetailsActivity, and DeviceConnectManager's install and uninstall
 * calls. open() records every screen, and tearDown destroys them in opening order before
 * Host.disconnect and the servers stop. found reads the manager's device list, and boxTab reads
 * the AppInfo items in the grid; lists wraps boxTab in a condition for Host.await. NAME_ASCENDING
 * runs theBoxConnected... before theBoxWith..., since C sorts before W, and twoInstalls... last.
 */
package com.cyvolio.tvassistant.core.milink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.host.Host;
import com.cyvolio.tvassistant.AppDetailsActivity;
import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.core.AppInfo;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DeviceSearchCallback;
import com.cyvolio.tvassistant.core.InstallCmd;
import com.cyvolio.tvassistant.core.UninstallCmd;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * A MiLink box of the stand-in, announced as _rc._tcp.local. on 127.0.0.1, found through the
 * SDK's discovery service that the app binds, connected from the device list, and its apps
 * listed, installed from the store and uninstalled over MiLink. The connect manager outlives a
 * test and keeps a box once listed with its daemon so: the box without one goes first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MilinkBoxTest {

    private CloudServer cloud;
    private BoxServer box;
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
        box = new BoxServer("127.0.0.1");
        box.state.milink = true;
        Host.wifiOnLoopback();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        Host.disconnect();
        box.stop();
        cloud.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /**
     * The one-element array lets the anonymous callback store its match. If several devices match,
     * the last one wins. The method returns whatever was stored by the time queryDevices returns,
     * or null.
     */
    private static Device found(final String ip) {
        final Device[] device = new Device[1];
        DeviceConnectManager.getInstance().queryDevices(new DeviceSearchCallback() {
            public void onSearchResult(boolean scanning, ArrayList<Device> devices) {
                for (Device d : devices) {
                    if (ip.equals(d.ip) && d.isMilinkDevice()) {
                        device[0] = d;
                    }
                }
            }
        });
        return device[0];
    }

    /** The packages of the box's apps that the box tab's grid shows. */
    private static List<String> boxTab(MainActivity main) {
        Adapter grid = ((GridView) main.findViewById(R.id.grid)).getAdapter();
        List<String> packages = new ArrayList<String>();
        // Grid items that are not AppInfo are skipped, so only app packages are compared.
        for (int i = 0; i < grid.getCount(); i++) {
            if (grid.getItem(i) instanceof AppInfo) {
                packages.add(((AppInfo) grid.getItem(i)).packageName);
            }
        }
        return packages;
    }

    /**
     * With listed true the condition waits for the package to appear, and with false for it to
     * disappear.
     */
    private static Host.Condition lists(final MainActivity main, final String packageName, final boolean listed) {
        return new Host.Condition() {
            public boolean holds() {
                return boxTab(main).contains(packageName) == listed;
            }
        };
    }

    @Test
    public void theBoxWithItsDaemonIsListedAsAMilinkDeviceThatHasIt() throws Exception {
        box.start();
        open(MainActivity.class, new Intent());
        assertTrue(Host.await(new Host.Condition() {
            public boolean holds() {
                // The box can be found before its daemon is seen, so both are checked on each
                // poll.
                return found("127.0.0.1") != null && found("127.0.0.1").hasTVSInstalled();
            }
        }));
    }

    @Test
    public void theBoxConnectedFromTheListShowsItsAppsInTheBoxTabAndTakesAStoreInstall() throws Exception {
        // Daemon version 0 and not running leave the box without a daemon, which this test needs
        // before theBoxWith... runs.
        box.state.daemonVersion = 0;
        box.state.daemonRunning = false;
        box.start();
        final MainActivity main = open(MainActivity.class, new Intent());
        main.getActionBar().getCustomView().findViewById(R.id.main_title).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final ListView list = (ListView) popup.getContentView().findViewById(R.id.deviceList);
        assertTrue(Host.await(new Host.Condition() {
            public boolean holds() {
                // listed, and the scan that found it over
                return list.getChildCount() == 1 && ((Device) list.getItemAtPosition(0)).isMilinkDevice()
                        && Host.found("127.0.0.1") != null;
            }
        }));
        // Clicking the single row connects to the box. Its apps, weather and music, must then show
        // in the box tab.
        list.getChildAt(0).performClick();
        assertTrue(Host.await(lists(main, "com.example.tv.weather", true)));
        assertTrue(boxTab(main).containsAll(Arrays.asList("com.example.tv.weather", "com.example.tv.music")));

        // The deep link with appid=v1 opens the details page. The wait lasts until the app's name
        // has loaded.
        final Activity details = open(AppDetailsActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("tvassistant://appdetails?appid=v1")));
        assertTrue(Host.await(new Host.Condition() {
            public boolean holds() {
                return "影视大全".equals(((TextView) details.findViewById(R.id.app_name)).getText().toString());
            }
        }));
        // The store install must add the movies package to the box tab, at version 10 in
        // box.state.
        details.findViewById(R.id.install).performClick();
        assertTrue(Host.await(lists(main, "com.example.tv.movies", true)));
        assertEquals(10, box.state.findApp("com.example.tv.movies").versionCode);

        UninstallCmd uninstall = new UninstallCmd();
        uninstall.packageName = "com.example.tv.weather";
        // The uninstall goes to the current device, the box connected above. The wait ends when
        // box.state no longer holds the package.
        DeviceConnectManager.getInstance().uninstallApp(DeviceConnectManager.getInstance().getCurrentDevice(), 0, uninstall);
        assertTrue(Host.await(new Host.Condition() {
            public boolean holds() {
                return box.state.findApp("com.example.tv.weather") == null;
            }
        }));
    }

    @Test
    public void twoInstallsAndTwoUninstallsAtOnceAreEachAnswered() throws Exception {
        box.start();
        assertTrue(Host.connect("127.0.0.1"));
        Device current = DeviceConnectManager.getInstance().getCurrentDevice();
        assertTrue(current.isMilinkDevice());
        // Vector is synchronized, so answers added from callback threads do not race with the size
        // check.
        final List<String> answered = new Vector<String>();
        // Market id 1002 installs com.example.tv.live and 1004 installs com.example.game.racing.
        // All four commands are issued without waiting between them.
        for (long marketId : new long[] { 1002, 1004 }) {
            InstallCmd install = new InstallCmd() {
                public void onResult(int resultCode, String commandLine, String resultLine) {
                    answered.add(appInfo.packageName + " " + resultLine);
                }
            };
            install.marketId = marketId;
            install.appInfo = new GetAppListResponse.SimpleAppInfo();
            install.appInfo.packageName = marketId == 1002 ? "com.example.tv.live" : "com.example.game.racing";
            DeviceConnectManager.getInstance().installApp(current, 0, install);
        }
        for (String packageName : new String[] { "com.example.tv.weather", "com.example.tv.music" }) {
            UninstallCmd uninstall = new UninstallCmd() {
                public void onResult(int resultCode, String commandLine, String resultLine) {
                    answered.add(packageName + " " + resultLine);
                }
            };
            uninstall.packageName = packageName;
            DeviceConnectManager.getInstance().uninstallApp(current, 0, uninstall);
        }
        assertTrue(Host.await(new Host.Condition() {
            public boolean holds() {
                return answered.size() == 4;
            }
        }));
        // containsAll ignores order, because the four answers may arrive in any order.
        assertTrue(answered.containsAll(Arrays.asList("com.example.tv.live SUCCESS", "com.example.game.racing SUCCESS",
                "com.example.tv.weather SUCCESS", "com.example.tv.music SUCCESS")));
    }
}
