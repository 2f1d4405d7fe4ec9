package com.cyvolio.tvassistant.tvdmanager;

import static org.junit.Assert.assertEquals;

import com.cyvolio.stubs.cloud.CloudServer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The update check asks the daemon update server and caches the newer daemon apk it offers. */
@RunWith(RobolectricTestRunner.class)
public class TVDUpgradeManagerTest {

    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        // The check the application starts on its own ends first, without the stand-in: else it
        // can reach the stand-in too, and its download and this test's share one cache file.
        while (startupCheckRuns()) {
            Thread.sleep(50);
        }
        cloud = new CloudServer(0).start().useAsProxy();
    }

    private static boolean startupCheckRuns() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(ApkUrlFetchTask.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    @Test
    public void aNewerDaemonOnTheServerIsDownloadedIntoTheCache() throws Exception {
        StatusRecorder recorder = new StatusRecorder();
        TVDUpgradeManager manager = TVDUpgradeManager.getInstance();

        manager.checkUpdate(recorder, false);

        assertEquals(Integer.valueOf(0), recorder.statuses.poll(20, TimeUnit.SECONDS));
        assertEquals(10400, manager.getNewestVersion());
        assertEquals(10400, manager.getLatestVersionCode());
    }

    static class StatusRecorder implements TVDUpgradeCallback {
        final BlockingQueue<Integer> statuses = new LinkedBlockingQueue<Integer>();

        public void onCheckStart() {
        }

        public void onStatusChanged(int statusId) {
            statuses.add(statusId);
        }

        public void onProgress(int progress, int total) {
        }

        public void onFinish() {
        }

        public void onError(int errorId) {
        }
    }
}
