/*
 * These tests check the network helpers the app uses against the Robolectric shadows of
 * ConnectivityManager and WifiManager, and check that the Wi-Fi state broadcast reaches a listener
 * in ListenerRegistry only while it is registered. setActiveNetwork() replaces the active
 * NetworkInfo, and every check after it reads that NetworkInfo. The plain Application set in
 * @Config means the test does not use the app's own application class.
 */
package com.cyvolio.tvassistant.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.cyvolio.downloadprovider.androidutil.NetworkUtil;
import com.plugin.common.utils.NetworkDetectManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/** The network checks the screens and the box link rest on, and the broadcasts that reach them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStateTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void setActiveNetwork(int type, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The NetworkInfo has subtype 0 and is always marked available. Only its type and its
        // connected or disconnected state change between calls.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    @Test
    public void checksFollowTheActiveNetwork() {
        setActiveNetwork(ConnectivityManager.TYPE_WIFI, true);
        assertTrue(NetworkUtil.isWifiConnected(context));
        // NetworkStateChecker.check returns false while Wi-Fi is the connected active network.
        assertFalse(NetworkStateChecker.check(context));

        setActiveNetwork(ConnectivityManager.TYPE_MOBILE, true);
        assertTrue(NetworkStateChecker.isConnected(context));
        assertFalse(NetworkUtil.isWifiConnected(context));

        setActiveNetwork(ConnectivityManager.TYPE_WIFI, false);
        // A Wi-Fi network that is not connected counts as no network for both helpers.
        assertFalse(NetworkUtil.isNetworkAvailable(context));
        assertTrue(NetworkStateChecker.isUnavailable(context));

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Living room");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The SSID is read from the WifiManager's connection info.
        assertEquals("Living room", NetworkUtil.getWifiSsid(context));
    }

    @Test
    public void networkBroadcastsReachTheRegisteredListeners() {
        final List<Intent> heard = new ArrayList<Intent>();
        DeviceChangeListener2 listener = new DeviceChangeListener2() {
            @Override
            public void onSupplicantStateChanged(Context c, Intent intent) {
                heard.add(intent);
            }
        };
        // NetworkDetectManager is initialised before the listener is added, and the assertions
        // expect the first broadcast to reach the listener.
        NetworkDetectManager.getInstance().init(context);
        ListenerRegistry.getInstance().addListener(listener);

        Intent intent = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        context.sendBroadcast(intent);
        // Idling the looper delivers the broadcast while the listener is still registered.
        shadowOf(Looper.getMainLooper()).idle();
        ListenerRegistry.getInstance().removeListener(listener);
        // This broadcast is sent after the listener is removed, so it must not be heard, which
        // leaves exactly one intent in heard.
        context.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, heard.size());
        assertEquals(WifiManager.NETWORK_STATE_CHANGED_ACTION, heard.get(0).getAction());
    }
}
