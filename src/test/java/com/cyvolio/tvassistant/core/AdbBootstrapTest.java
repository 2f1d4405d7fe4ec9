package com.cyvolio.tvassistant.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.tvassistant.tvdmanager.TVDUpgradeManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Connecting over ADB to a box whose daemon is stopped and old: the daemon apk is pushed,
 * installed and started, then the socket link comes up; and the shell install paths that fail.
 */
@RunWith(RobolectricTestRunner.class)
public class AdbBootstrapTest {

    private CloudServer cloud;
    private BoxServer box;
    private Device device;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
        box = new BoxServer("127.0.0.1");
        box.state.daemonRunning = false;
        box.state.daemonVersion = 10000;
        box.start();

        Context context = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        // The phone found this box over ADB on an earlier scan of this Wi-Fi.
        device = new Device();
        device.ip = "127.0.0.1";
        device.scanType = 0;
        ArrayList<Device> saved = new ArrayList<Device>();
        saved.add(device);
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), "Home.tvassistant")));
        out.writeObject(saved);
        out.close();
        DeviceConnectManager.getInstance().loadDevices();
    }

    @After
    public void tearDown() {
        DeviceConnectManager.getInstance().disconnect(device);
        box.stop();
        cloud.stop();
    }

    private void connectAndWaitFor(Device.ConnectState state) throws InterruptedException {
        DeviceConnectManager dcm = DeviceConnectManager.getInstance();
        dcm.connect(device);
        for (int i = 0; i < 300 && dcm.getCurrentDevice().state != state; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertEquals(state, dcm.getCurrentDevice().state);
    }

    @Test
    public void anOldStoppedDaemonIsPushedInstalledAndStartedBeforeTheSocketComesUp() throws Exception {
        connectAndWaitFor(Device.ConnectState.CONNECTED);

        assertTrue(box.state.daemonRunning);
        assertTrue(box.state.daemonVersion >= TVDUpgradeManager.getBundledVersionCode());
        assertTrue(new File(box.state.folder, "data/local/tmp/tv_assistantDaemon.apk").isFile());
        assertTrue(DeviceConnectManager.getInstance().isAdbConnected());
    }

    @Test
    public void aDaemonInstallThatFailsAlsoAsRootEndsTheAttempt() throws Exception {
        box.state.storageTotal = 100L << 20;

        connectAndWaitFor(Device.ConnectState.CONNECT_FAIL);

        assertEquals(10000, box.state.daemonVersion);
        assertTrue(!box.state.daemonRunning);
    }

    @Test
    public void aShellInstallFailureEndsInTheFailedResultWithItsCode() throws Exception {
        connectAndWaitFor(Device.ConnectState.CONNECTED);
        RecordingInstall install = new RecordingInstall();
        install.apkPath = new File(box.state.folder, "Download/game.apk").getAbsolutePath();

        DeviceConnectManager.getInstance().installApp(device, 0, install);

        AppUninstallInfo result = InstallCmd.parseResult(install.results.poll(20, TimeUnit.SECONDS));
        assertEquals(-1, result.code);
        assertEquals("INSTALL_FAILED_INVALID_APK", result.errorCode);
        assertEquals("安装失败（2）：无效的安装包", InstallCmd.getErrorMessage(result));
    }

    static class RecordingInstall extends InstallCmd {
        final BlockingQueue<String> results = new LinkedBlockingQueue<String>();

        @Override
        public void onResult(int resultCode, String commandLine, String resultLine) {
            results.add(resultLine);
        }
    }
}
