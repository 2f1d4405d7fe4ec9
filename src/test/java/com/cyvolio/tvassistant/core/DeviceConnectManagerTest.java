package com.cyvolio.tvassistant.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.cloud.CloudServer;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/** Finding the stand-in boxes on the Wi-Fi, connecting to one, and the saved list. */
@RunWith(RobolectricTestRunner.class)
public class DeviceConnectManagerTest {

    private CloudServer cloud;
    private BoxServer box1;
    private BoxServer box2;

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
        box2.state.model = "Second Box";
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf(wifi).setSSID("Living room");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    @After
    public void tearDown() {
        box1.stop();
        box2.stop();
        cloud.stop();
    }

    /** Runs the main looper until the condition holds or ten seconds pass. */
    private static boolean await(Condition condition) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + 10000;
        while (!condition.holds()) {
            if (SystemClock.uptimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return true;
    }

    interface Condition {
        boolean holds();
    }

    private static Device found(String ip) {
        final Device[] device = new Device[1];
        DeviceConnectManager.getInstance().queryDevices(new DeviceSearchCallback() {
            public void onSearchResult(boolean scanning, ArrayList<Device> devices) {
                for (Device d : devices) {
                    if (ip.equals(d.ip) && !scanning) {
                        device[0] = d;
                    }
                }
            }
        });
        return device[0];
    }

    @Test
    public void scanFindsBothBoxesAndConnectsToOne() throws Exception {
        final DeviceConnectManager manager = DeviceConnectManager.getInstance();
        final Events events = new Events();
        manager.addStatusListener(events);
        manager.startScan();
        assertTrue(await(new Condition() {
            public boolean holds() {
                return found("127.0.0.1") != null && found("127.0.0.2") != null;
            }
        }));
        assertEquals("Second Box", found("127.0.0.2").title);

        manager.connect(found("127.0.0.2"));
        assertTrue(await(new Condition() {
            public boolean holds() {
                return events.seen.contains("connected 127.0.0.2");
            }
        }));
        assertEquals("connecting 127.0.0.2", events.seen.get(0));
        assertTrue(manager.isConnected());
        assertTrue(manager.hasSavedDevices());
        assertEquals(2, manager.loadDevices().size());
    }

    @Test
    public void connectingToABoxThatStoppedAnsweringFails() throws Exception {
        final DeviceConnectManager manager = DeviceConnectManager.getInstance();
        final Events events = new Events();
        manager.addStatusListener(events);
        manager.startScan();
        assertTrue(await(new Condition() {
            public boolean holds() {
                return found("127.0.0.2") != null;
            }
        }));
        box2.stop();
        manager.connect(found("127.0.0.2"));
        assertTrue(await(new Condition() {
            public boolean holds() {
                return events.seen.contains("failed 127.0.0.2");
            }
        }));
        assertEquals(Device.ConnectState.CONNECT_FAIL, found("127.0.0.2").state);
    }
}
