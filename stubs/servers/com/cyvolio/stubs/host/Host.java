/*
 * Stand-in for the phone's part that Robolectric leaves out, shared by the start and the tests:
 * the Wi-Fi on loopback (where the stand-in boxes listen) with its DHCP info, the main looper run
 * with its clock moving as real time passes, and the started services, which Android runs and
 * Robolectric only records: each start is handed to its service, created once. A bind is handed to
 * its service by Robolectric's real binding (robolectric.bindRealServices, set for every run by the
 * build, as the app binds while it is created), which records it as a start too: it is none.
 */
package com.cyvolio.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DeviceSearchCallback;

import java.net.InetAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

public final class Host {

    public interface Condition {
        boolean holds();
    }

    private static final Map<String, ServiceController<? extends Service>> services =
            new HashMap<String, ServiceController<? extends Service>>();
    private static int startId;

    private Host() {
    }

    /**
     * Puts the phone on a Wi-Fi at 127.0.0.9, its active network, so its /24 sweep reaches the boxes
     * on 127.0.0.x. Its DHCP address is loopback's own, 127.0.0.1: the mDNS socket joins its group
     * on the interface that holds that address, and no interface holds 127.0.0.9.
     */
    public static void wifiOnLoopback() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf(wifi).setSSID("Living room");
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F; // first byte lowest, as Android gives it
        dhcp.netmask = 0x00FFFFFF;
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
    }

    /** Runs the phone until the condition holds or the time passes; true when it holds. */
    public static boolean await(Condition condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            run(50);
        }
        return true;
    }

    public static boolean await(Condition condition) throws InterruptedException {
        return await(condition, 20000);
    }

    /** Runs the phone for the given time: services get their starts, the main looper its messages. */
    @SuppressWarnings("unchecked")
    public static void run(long millis) throws InterruptedException {
        for (Intent intent; (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
            if (boundForReal(intent)) {
                continue;
            }
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                services.put(name, service);
            }
            service.get().onStartCommand(intent, 0, ++startId);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(millis);
    }

    private static boolean boundForReal(Intent intent) {
        Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        Map<?, ?> records = ReflectionHelpers.getField(ReflectionHelpers.getField(instrumentation, "realBoundServices"), "records");
        return records.containsKey(intent.getComponent());
    }

    /** Destroys the services the phone started; the next test's application gets new ones. */
    public static void stopServices() {
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
    }

    /** The box at this address once the scan that found it has ended, or null. */
    public static Device found(final String ip) {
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

    /** Scans the Wi-Fi and connects to the box at this address, as the user does from the list. */
    public static boolean connect(final String ip) throws InterruptedException {
        DeviceConnectManager.getInstance().startScan();
        if (!await(new Condition() {
            public boolean holds() {
                return found(ip) != null;
            }
        })) {
            return false;
        }
        DeviceConnectManager.getInstance().connect(found(ip));
        return await(new Condition() {
            public boolean holds() {
                return DeviceConnectManager.getInstance().isConnected();
            }
        });
    }

    /** Lets the box go, as the connect manager outlives each test's application. */
    public static void disconnect() throws InterruptedException {
        Device current = DeviceConnectManager.getInstance().getCurrentDevice();
        if (current != null) {
            DeviceConnectManager.getInstance().disconnect(current);
            await(new Condition() {
                public boolean holds() {
                    return !DeviceConnectManager.getInstance().isConnected();
                }
            }, 5000);
        }
        stopServices();
    }
}
