/*
 * Starts one RendererDevice for the whole class and puts its SSDP address in the ControlPoint
 * system property, so DLNA searches go to that local device. Before each test, the throttle on
 * startDlna is reset, a recording listener is installed, and the DLNAService that startDlna asked
 * for is built and started by hand. After each test, that service is destroyed. Each test first
 * waits on the shared queue for a discovery report, then checks what the device received or what
 * RendererManager saved.
 */
package com.cyvolio.tvassistant.dmc.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyvolio.stubs.renderer.RendererDevice;
import com.cyvolio.tvassistant.dmc.DLNAService;

import java.lang.reflect.Field;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cybergarage.upnp.ControlPoint;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The DLNA search and play probe against the stand-in renderer on loopback. */
@RunWith(RobolectricTestRunner.class)
public class RendererManagerTest {

    /**
     * The name the device advertises, which the tests expect back in discovery reports and in
     * DeviceNameStore.
     */
    private static final String NAME = "Living Room TV";
    /**
     * Static because one device serves every test; startRenderer creates it and stopRenderer stops
     * it.
     */
    private static RendererDevice renderer;

    /**
     * JUnit builds a new instance for each test, and setListener replaces the listener each time,
     * so reports never land in an earlier test's queue.
     */
    private final BlockingQueue<String> found = new LinkedBlockingQueue<String>();
    private ServiceController<DLNAService> service;

    /**
     * Folds each discovery callback into a single "ip name" string, so a test compares one value
     * instead of two.
     */
    static final class FoundRecorder implements RendererListener {
        final BlockingQueue<String> found;

        FoundRecorder(BlockingQueue<String> found) {
            this.found = found;
        }

        @Override
        public void onRendererFound(String ip, String friendlyName) {
            found.add(ip + " " + friendlyName);
        }
    }

    @BeforeClass
    public static void startRenderer() throws Exception {
        renderer = new RendererDevice(NAME, 0).start();
        // Set in BeforeClass so the property is in place before any startDlna builds a control
        // point that reads it.
        System.setProperty(ControlPoint.SSDP_ADDRESS_PROPERTY, renderer.getSsdpAddress());
    }

    @AfterClass
    public static void stopRenderer() {
        // Cleared before stopping, so later classes in the same JVM do not search against a device
        // that is gone.
        System.clearProperty(ControlPoint.SSDP_ADDRESS_PROPERTY);
        renderer.stop();
    }

    /** startDlna as the app calls it; the system's part, running the service it starts, is done here. */
    @Before
    public void startDlna() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // startDlna runs at most once in five minutes, and the app's start has already run it.
        Field lastStart = RendererManager.class.getDeclaredField("lastStartTime");
        lastStart.setAccessible(true);
        // The field is static, so setLong takes a null target; a stored time of 0 makes the last
        // start look long past.
        lastStart.setLong(null, 0L);
        // Installed before startDlna so the first discovery is not missed.
        RendererManager.setListener(new FoundRecorder(found));
        RendererManager.startDlna(app);
        Intent started;
        do {
            // Robolectric records every service start in order; other services are skipped until
            // the DLNAService intent, or null once the list runs out.
            started = shadowOf(app).getNextStartedService();
        } while (started != null && !DLNAService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull(started);
        // Plays the system's part: create, then onStartCommand with flags 0 and startId 1.
        service = Robolectric.buildService(DLNAService.class, started).create().startCommand(0, 1);
    }

    @After
    public void stopDlna() {
        // Destroyed so the next test's startDlna gets a new service.
        service.destroy();
    }

    @Test
    public void searchFindsTheRendererAndSavesItsName() throws Exception {
        // poll returns null after 10 s, so a search that finds nothing fails the assertion instead
        // of hanging.
        assertEquals("127.0.0.1 " + NAME, found.poll(10, TimeUnit.SECONDS));
        assertEquals(NAME, DeviceNameStore.get("127.0.0.1"));
    }

    @Test
    public void canPlayOnSetsTheUrlAndPlaysIt() throws Exception {
        // Waits for discovery so the renderer is known before playing on it.
        assertNotNull(found.poll(10, TimeUnit.SECONDS));
        // The query with & must reach the device unchanged, because getCurrentUri has to equal
        // this exact string.
        String url = "http://cloud-media.example/video/1.m3u8?a=1&b=2";

        assertTrue(RendererManager.canPlayOn("127.0.0.1", NAME, url));
        assertEquals(url, renderer.getCurrentUri());
        assertEquals("PLAYING", renderer.getTransportState());
    }

    @Test
    public void aSoapFaultFromTheRendererIsFailure() throws Exception {
        assertNotNull(found.poll(10, TimeUnit.SECONDS));
        // Going by the test's name, the device answers this local file URL with a SOAP fault.
        String url = "file:///sdcard/video.mp4";

        assertFalse(RendererManager.canPlayOn("127.0.0.1", NAME, url));
        // Not assertNull, because the shared device may still hold a URL set by an earlier test.
        assertFalse(url.equals(renderer.getCurrentUri()));
    }
}
