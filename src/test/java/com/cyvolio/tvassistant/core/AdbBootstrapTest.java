package com.cyvolio.tvassistant.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.host.Host;
import com.cyvolio.tvassistant.tvdmanager.TVDUpgradeManager;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Connecting over ADB to a box whose daemon is stopped and old: the daemon apk is pushed,
 * installed and started, then the socket link comes up; and the shell install paths that fail.
 */
@RunWith(RobolectricTestRunner.class)
public class AdbBootstrapTest {

    private CloudServer cloud;
    private BoxServer box;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
        box = new BoxServer("127.0.0.1");
        // Both values are set before start, so the box answers as stopped and at 10000 from the
        // first request. The first test expects the version to reach the bundled code, and the
        // second expects it to stay at 10000.
        box.state.daemonRunning = false;
        box.state.daemonVersion = 10000;
        box.start();
        Host.wifiOnLoopback();
    }

    @After
    public void tearDown() throws Exception {
        Host.disconnect();
        box.stop();
        cloud.stop();
    }

    /** Scans (the box answers on ADB only) and connects to it, as the user does from the list. */
    private void connectAndWaitFor(final Device.ConnectState state) throws InterruptedException {
        final DeviceConnectManager dcm = DeviceConnectManager.getInstance();
        dcm.startScan();
        // This first wait is asserted, so a box that is never found fails here instead of passing
        // null to connect.
        assertTrue(Host.await(new Host.Condition() {
            public boolean holds() {
                return Host.found("127.0.0.1") != null;
            }
        }));
        dcm.connect(Host.found("127.0.0.1"));
        // This wait's result is ignored on purpose: the assertEquals below then reports the state
        // the device actually reached when the 30000 ms ran out.
        Host.await(new Host.Condition() {
            public boolean holds() {
                return dcm.getCurrentDevice().state == state;
            }
        }, 30000);
        assertEquals(state, dcm.getCurrentDevice().state);
    }

    @Test
    public void anOldStoppedDaemonIsPushedInstalledAndStartedBeforeTheSocketComesUp() throws Exception {
        connectAndWaitFor(Device.ConnectState.CONNECTED);

        assertTrue(box.state.daemonRunning);
        assertTrue(box.state.daemonVersion >= TVDUpgradeManager.getBundledVersionCode());
        // The pushed apk must remain as a regular file under data/local/tmp in the box's folder.
        assertTrue(new File(box.state.folder, "data/local/tmp/tv_assistantDaemon.apk").isFile());
        assertTrue(DeviceConnectManager.getInstance().isAdbConnected());
    }

    @Test
    public void aDaemonInstallThatFailsAlsoAsRootEndsTheAttempt() throws Exception {
        // 100L << 20 is 104857600 bytes. With this storage total the test expects the daemon
        // install to fail, so the connect ends in CONNECT_FAIL and the daemon stays at 10000 and
        // stopped.
        box.state.storageTotal = 100L << 20;

        connectAndWaitFor(Device.ConnectState.CONNECT_FAIL);

        assertEquals(10000, box.state.daemonVersion);
        assertTrue(!box.state.daemonRunning);
    }

    @Test
    public void aShellInstallFailureEndsInTheFailedResultWithItsCode() throws Exception {
        connectAndWaitFor(Device.ConnectState.CONNECTED);
        RecordingInstall install = new RecordingInstall();
        // The apk path lies in the box's own Download folder. The box is expected to reject it,
        // with error code INSTALL_FAILED_INVALID_APK and result code -1.
        install.apkPath = new File(box.state.folder, "Download/game.apk").getAbsolutePath();

        DeviceConnectManager.getInstance().installApp(DeviceConnectManager.getInstance().getCurrentDevice(), 0, install);

        // poll blocks for up to 20 seconds until the callback has queued the first result line,
        // and that raw line is then parsed.
        AppUninstallInfo result = InstallCmd.parseResult(install.results.poll(20, TimeUnit.SECONDS));
        assertEquals(-1, result.code);
        assertEquals("INSTALL_FAILED_INVALID_APK", result.errorCode);
        // The message is derived from the parsed result, so it depends on both the code and the
        // error code checked above.
        assertEquals("安装失败（2）：无效的安装包", InstallCmd.getErrorMessage(result));
    }

    /**
     * Moves each result line from the thread that calls onResult onto a LinkedBlockingQueue, so
     * the test thread can block on it with a timeout.
     */
    static class RecordingInstall extends InstallCmd {
        final BlockingQueue<String> results = new LinkedBlockingQueue<String>();

        @Override
        public void onResult(int resultCode, String commandLine, String resultLine) {
            results.add(resultLine);
        }
    }
}
