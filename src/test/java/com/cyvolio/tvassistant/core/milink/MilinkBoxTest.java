package com.cyvolio.tvassistant.core.milink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.core.DeviceSearchCallback;
import com.cyvolio.tvassistant.core.InstallCmd;
import com.cyvolio.tvassistant.core.UninstallCmd;
import com.cyvolio.tvassistant.core.event.InstallEvent;
import com.cyvolio.tvassistant.core.event.UninstallEvent;
import com.cyvolio.tvassistant.discovery.MdnsDiscovery;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.xiaomi.milink.discover.core.UDTDiscoverService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A MiLink box of the stand-in, announced as _rc._tcp.local. on 127.0.0.1, found through the
 * SDK's discovery service, listed by the connect manager, and its apps managed over MiLink.
 */
@RunWith(RobolectricTestRunner.class)
public class MilinkBoxTest {

    private BoxServer box;
    private ServiceController<UDTDiscoverService> discovery;
    private final List<Object> events = new CopyOnWriteArrayList<Object>();

    public void onEvent(InstallEvent event) {
        events.add(event);
    }

    public void onEvent(UninstallEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        box = new BoxServer("127.0.0.1");
        box.state.milink = true;
        Context context = RuntimeEnvironment.getApplication();
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F;
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The intent that DiscoverManager binds: the action of the manifest's service, made explicit.
        Intent bind = new Intent("com.xiaomi.milink.action.UDTDiscover").setClassName(context, UDTDiscoverService.class.getName());
        discovery = Robolectric.buildService(UDTDiscoverService.class, bind).create();
        shadowOf((Application) context).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(context, UDTDiscoverService.class), discovery.get().onBind(bind));
        DeviceConnectManager.getInstance();
        // Binds again, now to the discovery service.
        MdnsDiscovery.getInstance().restartAsync();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        MdnsDiscovery.getInstance().stopAsync();
        discovery.destroy();
        box.stop();
    }

    private static boolean await(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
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

    private <T> T last(Class<T> type) {
        T found = null;
        for (Object event : events) {
            if (type.isInstance(event) && !(event instanceof InstallEvent && ((InstallEvent) event).isProgress())) {
                found = type.cast(event);
            }
        }
        return found;
    }

    @Test
    public void announcedBoxIsListedAsMilinkDeviceWithItsDaemon() throws Exception {
        box.start();
        // The connect manager outlives a test: an entry of an earlier box may be listed already.
        assertTrue(await(new Condition() {
            public boolean holds() {
                return found("127.0.0.1") != null && found("127.0.0.1").hasTVSInstalled();
            }
        }));
    }

    @Test
    public void installByMarketIdAndUninstallChangeTheBoxApps() throws Exception {
        box.state.daemonVersion = 0;
        box.state.daemonRunning = false;
        box.start();
        final DeviceConnectManager manager = DeviceConnectManager.getInstance();
        assertTrue(await(new Condition() {
            public boolean holds() {
                return found("127.0.0.1") != null;
            }
        }));
        manager.connect(found("127.0.0.1"));
        assertTrue(await(new Condition() {
            public boolean holds() {
                return manager.isConnected();
            }
        }));

        InstallCmd install = new InstallCmd();
        install.timeoutMillis = 1001;
        install.appInfo = new GetAppListResponse.SimpleAppInfo();
        install.appInfo.packageName = "com.example.tv.movies";
        manager.installApp(manager.getCurrentDevice(), 0, install);
        UninstallCmd uninstall = new UninstallCmd();
        uninstall.packageName = "com.example.tv.weather";
        manager.uninstallApp(manager.getCurrentDevice(), 0, uninstall);
        assertTrue(await(new Condition() {
            public boolean holds() {
                return last(InstallEvent.class) != null && last(UninstallEvent.class) != null;
            }
        }));

        assertTrue(last(InstallEvent.class).isSuccess());
        assertEquals("com.example.tv.movies", last(InstallEvent.class).getPackageName());
        assertEquals(10, box.state.findApp("com.example.tv.movies").versionCode);
        assertTrue(last(UninstallEvent.class).isSuccess());
        assertNull(box.state.findApp("com.example.tv.weather"));
    }
}
