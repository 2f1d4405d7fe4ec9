package com.cyvolio.tvassistant.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.cloud.TvApiRoutes;
import com.cyvolio.stubs.host.Host;
import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Finding the stand-in boxes on the Wi-Fi, connecting to one, the saved list and the device popup. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectManagerTest {

    private CloudServer cloud;
    private BoxServer box1;
    private BoxServer box2;
    private final Events events = new Events();

    static class Events implements DeviceEventListener {
        final List<String> seen = new ArrayList<String>();

        public void onConnecting(int connectId, Device device) {
            seen.add("connecting " + device.ip);
        }

        public void onConnected(int result, int connectId, Device device) {
            seen.add((result == 0 ? "connected " : "failed ") + device.ip);
        }

        public void onDisconnected(Device device, int reason) {
            seen.add("lost " + device.ip);
        }
    }

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
        box1 = new BoxServer("127.0.0.1").start();
        box2 = new BoxServer("127.0.0.2").start();
        // This is set after start(), yet the scan still reports "Second Box" as the title, so the
        // box reads its state at the time it is asked.
        box2.state.model = "Second Box";
        Host.wifiOnLoopback();
        DeviceConnectManager.getInstance().addStatusListener(events);
    }

    @After
    public void tearDown() throws Exception {
        DeviceConnectManager.getInstance().removeStatusListener(events);
        Host.disconnect();
        box1.stop();
        box2.stop();
        cloud.stop();
    }

    /**
     * Both addresses must be found before a test continues. A missing box fails here, not later
     * with a null Device.
     */
    private static void scanBoth() throws InterruptedException {
        DeviceConnectManager.getInstance().startScan();
        assertTrue(Host.await(new Host.Condition() {
            public boolean holds() {
                return Host.found("127.0.0.1") != null && Host.found("127.0.0.2") != null;
            }
        }));
    }

    /**
     * Returns the wait's result instead of asserting it, so callers wrap it in assertTrue.
     */
    private boolean heard(final String event) throws InterruptedException {
        return Host.await(new Host.Condition() {
            public boolean holds() {
                return events.seen.contains(event);
            }
        });
    }

    @Test
    public void scanFindsBothBoxesAndConnectsToOne() throws Exception {
        scanBoth();
        assertEquals("Second Box", Host.found("127.0.0.2").title);

        DeviceConnectManager.getInstance().connect(Host.found("127.0.0.2"));
        assertTrue(heard("connected 127.0.0.2"));
        // The very first recorded event must be the connecting one, so onConnecting has to arrive
        // before onConnected.
        assertEquals("connecting 127.0.0.2", events.seen.get(0));
        assertTrue(DeviceConnectManager.getInstance().isConnected());
    }

    /** A network name with a slash names no file to save the found boxes in: the one box found still connects. */
    @Test
    public void theOneBoxFoundOnANetworkWhoseNameHasASlashConnects() throws Exception {
        // Only the first box answers, so the scan finds exactly one.
        box2.stop();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // The SSID is changed on the WifiInfo and then set back on the WifiManager's shadow, so
        // the scan reads "Home/5G". The test never calls connect: the scan alone is expected to
        // connect to the single box it found.
        shadowOf(info).setSSID("Home/5G");
        shadowOf(wifi).setConnectionInfo(info);
        DeviceConnectManager.getInstance().startScan();
        assertTrue(heard("connected 127.0.0.1"));
    }

    /** The failed connect is reported to the cloud with the box's name, though the phone gives no imei. */
    @Test
    public void connectingToABoxThatStoppedAnsweringFailsAndIsReported() throws Exception {
        // The report routes are registered before the scan, so a report from the failed connect
        // reaches them.
        final TvApiRoutes cloudReports = TvApiRoutes.register(cloud);
        scanBoth();
        // The box is stopped after it was found, so its Device is still listed but the connect to
        // it fails.
        box2.stop();
        DeviceConnectManager.getInstance().connect(Host.found("127.0.0.2"));
        assertTrue(heard("failed 127.0.0.2"));
        assertEquals(Device.ConnectState.CONNECT_FAIL, Host.found("127.0.0.2").state);

        // Waits until exactly one report has arrived. A second report would never satisfy this
        // condition.
        assertTrue(Host.await(new Host.Condition() {
            public boolean holds() {
                return cloudReports.reports().size() == 1;
            }
        }));
        Map<String, String> report = cloudReports.reports().get(0);
        assertEquals("Second Box", report.get("tv_model"));
        assertTrue(report.get("log").length() > 0);
    }

    /** The popup as the user opens it from the title bar: the saved boxes laid out, then a tap connects. */
    @Test
    public void theTitleBarOpensThePopupWithTheFoundBoxesAndARowConnects() throws Exception {
        scanBoth();
        // The saved list must hold both boxes after the scan, before the popup reads from it.
        assertEquals(2, DeviceConnectManager.getInstance().loadDevices().size());
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        screen.get().getActionBar().getCustomView().findViewById(R.id.main_title).performClick();
        // Clicking the title view in the action bar's custom view opens the popup, and Robolectric
        // hands back the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        final ListView list = (ListView) popup.getContentView().findViewById(R.id.deviceList);
        // Waits until both rows exist as child views and the list has been laid out with a height.
        // getChildAt below needs those laid-out children.
        assertTrue(Host.await(new Host.Condition() {
            public boolean holds() {
                return list.getChildCount() == 2 && list.getHeight() > 0;
            }
        }));
        View row = null;
        // The row order is not fixed, so the row is picked by its boxTitle text. If no row
        // matches, row stays null and the click throws.
        for (int i = 0; i < 2; i++) {
            View view = list.getChildAt(i);
            if ("Second Box".equals(((TextView) view.findViewById(R.id.boxTitle)).getText().toString())) {
                row = view;
            }
        }
        row.performClick();
        assertTrue(heard("connected 127.0.0.2"));
        // Runs the activity through pause, stop and destroy so it does not outlive the test.
        screen.pause().stop().destroy();
    }
}
