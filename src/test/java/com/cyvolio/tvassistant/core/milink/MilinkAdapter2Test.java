package com.cyvolio.tvassistant.core.milink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyvolio.stubs.box.BoxMilink;
import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.tvassistant.core.event.CheckMethodEvent;

import de.greenrobot.event.EventBus;

import java.io.Closeable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The check of an address found by mDNS, against the MiLink port of the box stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MilinkAdapter2Test {

    private final BlockingQueue<CheckMethodEvent> checks = new LinkedBlockingQueue<CheckMethodEvent>();
    private MilinkAdapter2 adapter;

    /**
     * EventBus.register(this) finds this method by its onEvent name and parameter type, and calls
     * it on whatever thread posts the event.
     */
    public void onEvent(CheckMethodEvent event) {
        checks.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        adapter = new MilinkAdapter2(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // The adapter is closed before the test leaves the bus.
        adapter.close();
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void milinkBoxIsConnectedAndItsDaemonSeen() throws Exception {
        BoxServer box = new BoxServer("127.0.0.1");
        box.state.milink = true;
        // Only the milink listener is started, not box.start(). It is closed in finally even when
        // an assertion fails.
        Closeable milink = BoxMilink.STARTER.start(box);
        try {
            adapter.connectAddress("127.0.0.1");
            CheckMethodEvent event = checks.poll(20, TimeUnit.SECONDS);
            assertTrue(event.isConnected());
            assertEquals("127.0.0.1", event.getIp());
            assertTrue(event.hasTVS());
        } finally {
            milink.close();
        }
    }

    @Test
    public void addressWithoutMilinkIsNotConnected() throws Exception {
        adapter.connectAddress("127.0.0.3");
        // The wait here is 30 seconds, longer than the 20 allowed for the box that answers.
        CheckMethodEvent event = checks.poll(30, TimeUnit.SECONDS);
        assertFalse(event.isConnected());
        assertEquals("127.0.0.3", event.getIp());
    }
}
