/*
 * Reports events through StatEvents, then has StatReporter2 flush them to the StatRoutes collector
 * registered on a CloudServer that the app uses as its proxy. namesAfterFlush waits for events to
 * arrive and lists their "event" names in arrival order. One test checks that the values passed to
 * reportDeleteSpaceContent arrive, along with a model key the call did not pass. The other checks
 * that an event reported while StatReporter2 is disabled is not sent, while one reported after
 * re-enabling is.
 */
package com.cyvolio.tvassistant.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.cloud.StatRoutes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** StatEvents through StatReporter to StatReporter2's collector, as the app's start sets it up. */
@RunWith(RobolectricTestRunner.class)
public class StatEventsTest {

    private CloudServer cloud;
    private StatRoutes collector;
    private Context app;

    @Before
    public void setUp() throws Exception {
        // A new server and collector for each test; tearDown stops the server.
        cloud = new CloudServer(0).start().useAsProxy();
        collector = StatRoutes.register(cloud);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    /**
     * Flushes, then polls up to 100 times at 100 ms (about 10 s) and stops at the first arrived
     * event; names keep the same indices as collector.events().
     */
    private List<String> namesAfterFlush() throws InterruptedException {
        StatReporter2.flush(app);
        for (int i = 0; i < 100 && collector.events().isEmpty(); i++) {
            Thread.sleep(100);
        }
        List<String> names = new ArrayList<String>();
        for (Map<String, Object> event : collector.events()) {
            names.add((String) event.get("event"));
        }
        return names;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reportReachesTheCollectorAfterFlushWithItsValues() throws Exception {
        StatEvents.reportDeleteSpaceContent(app, "/sdcard/movie.mkv", "1.5");

        List<String> names = namesAfterFlush();
        // Because names and events share indices, indexOf finds the event map for this name.
        Map<String, Object> event = collector.events().get(names.indexOf("event_delete_space_content"));
        Map<String, String> values = (Map<String, String>) event.get("values");
        assertEquals("1.5", values.get("file_size"));
        // The path passed to the report arrives under "file_type" and the size under "file_size".
        assertEquals("/sdcard/movie.mkv", values.get("file_type"));
        // model is present even though the report call did not pass it.
        assertTrue(values.containsKey("model"));
    }

    @Test
    public void reportWhileDisabledSendsNothing() throws Exception {
        // Only the first report runs while disabled; the second shows that sending resumes after
        // re-enabling.
        StatReporter2.setEnabled(false);
        StatEvents.reportScanTv(app);
        StatReporter2.setEnabled(true);
        StatEvents.reportScanTvFailed(app);

        List<String> names = namesAfterFlush();
        // The list of names is the failure message, so a failing run shows what actually arrived.
        assertTrue(names.toString(), names.contains("event_scan_tv_failed"));
        assertTrue(names.toString(), !names.contains("event_scan_tv"));
    }
}
