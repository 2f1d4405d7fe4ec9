package com.cyvolio.tvassistant.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DeviceSearchCallback;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The remote control screen sending keys to the stand-in box on each path. */
@RunWith(RobolectricTestRunner.class)
public class ControllerActivityTest {

    private BoxServer box;
    private ActivityController<ControllerActivity> screen;

    interface Condition {
        boolean holds();
    }

    @Before
    public void setUp() throws Exception {
        box = new BoxServer("127.0.0.1");
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf(wifi).setSSID("Living room");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        // The connection manager outlives the test: leave it with no box connected.
        Device current = DeviceConnectManager.getInstance().getCurrentDevice();
        if (current != null) {
            DeviceConnectManager.getInstance().disconnect(current);
            await(new Condition() {
                public boolean holds() {
                    return !DeviceConnectManager.getInstance().isConnected();
                }
            });
        }
        box.stop();
    }

    /** Runs the main looper, its clock moving with real time, until the condition holds or 20 s pass. */
    private static boolean await(Condition condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.holds(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return condition.holds();
    }

    /** Runs the main looper for the given real and looper time. */
    private static void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static Device found() {
        final Device[] device = new Device[1];
        DeviceConnectManager.getInstance().queryDevices(new DeviceSearchCallback() {
            public void onSearchResult(boolean scanning, ArrayList<Device> devices) {
                for (Device d : devices) {
                    if ("127.0.0.1".equals(d.ip) && !scanning) {
                        device[0] = d;
                    }
                }
            }
        });
        return device[0];
    }

    /** Finds the box on the Wi-Fi and connects to it, then opens the remote. */
    private ControllerActivity connectAndOpen() throws Exception {
        box.start();
        DeviceConnectManager.getInstance().startScan();
        assertTrue(await(new Condition() {
            public boolean holds() {
                return found() != null;
            }
        }));
        DeviceConnectManager.getInstance().connect(found());
        assertTrue(await(new Condition() {
            public boolean holds() {
                return DeviceConnectManager.getInstance().isConnected();
            }
        }));
        screen = Robolectric.buildActivity(ControllerActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    private List<String> keys() {
        synchronized (box.state) {
            return new ArrayList<String>(box.state.keyEvents);
        }
    }

    private Condition keysReceived(final int count) {
        return new Condition() {
            public boolean holds() {
                return keys().size() >= count;
            }
        };
    }

    /** A tap on the top of the direction pad. */
    private static void tapUp(View pad) {
        float x = pad.getWidth() / 2f;
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 2f, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 2f, 0));
    }

    @Test
    public void padUpThenVolumeUpReachTheBoxInOrder() throws Exception {
        ControllerActivity activity = connectAndOpen();

        tapUp(activity.findViewById(R.id.controle));
        assertTrue(await(keysReceived(1)));
        activity.findViewById(R.id.volume_up).performClick();
        assertTrue(await(keysReceived(2)));

        assertEquals(Arrays.asList("up", "volumeup"), keys().subList(0, 2));
    }

    @Test
    public void withoutControllerSupportTheKeyGoesAsAShellCommand() throws Exception {
        box.state.controllerSupported = 0;
        ControllerActivity activity = connectAndOpen();

        tapUp(activity.findViewById(R.id.controle));

        assertTrue(await(keysReceived(1)));
        assertEquals("19", keys().get(0));
    }

    @Test
    public void longPressOnVolumeRepeatsUntilRelease() throws Exception {
        ControllerActivity activity = connectAndOpen();
        View volumeUp = activity.findViewById(R.id.volume_up);

        volumeUp.performLongClick();
        assertTrue(await(keysReceived(3)));
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0));
        // Keys queued before the release still go out, one each 300 ms; then nothing more comes.
        int afterRelease = -1;
        for (int i = 0; i < 20 && keys().size() != afterRelease; i++) {
            afterRelease = keys().size();
            pass(700);
        }
        pass(1000);

        assertEquals(afterRelease, keys().size());
        assertEquals(Collections.nCopies(afterRelease, "volumeup"), keys());
    }

    @Test
    public void withNoBoxConnectedTheScreenSaysSoAndSendsNothing() throws Exception {
        box.start();
        screen = Robolectric.buildActivity(ControllerActivity.class).setup();
        ControllerActivity activity = screen.get();

        activity.findViewById(R.id.volume_up).performClick();
        tapUp(activity.findViewById(R.id.controle));
        pass(1000);

        assertEquals(activity.getString(R.string.title_not_connected), activity.getActionBar().getTitle().toString());
        assertTrue(keys().isEmpty());
    }
}
