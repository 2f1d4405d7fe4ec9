package com.cyvolio.tvassistant.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.host.Host;
import com.cyvolio.stubs.host.Host.Condition;
import com.cyvolio.tvassistant.R;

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
import org.robolectric.android.controller.ActivityController;

/** The remote control screen sending keys to the stand-in box on each path. */
@RunWith(RobolectricTestRunner.class)
public class ControllerActivityTest {

    private BoxServer box;
    private ActivityController<ControllerActivity> screen;

    @Before
    public void setUp() throws Exception {
        // Created but not started, so a test can change box.state before the server runs.
        box = new BoxServer("127.0.0.1");
        Host.wifiOnLoopback();
    }

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        Host.disconnect();
        box.stop();
    }

    /** Finds the box on the Wi-Fi and connects to it, then opens the remote. */
    private ControllerActivity connectAndOpen() throws Exception {
        box.start();
        assertTrue(Host.connect("127.0.0.1"));
        screen = Robolectric.buildActivity(ControllerActivity.class).setup();
        // Idling after setup lets the screen act on the connection before keys are sent.
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    private List<String> keys() {
        // Copies the key list under the box.state lock, since the server thread appends to it.
        // Callers get a snapshot that does not change as they read it.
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
        // Touches the pad at its horizontal centre, 2 px below the top edge, pressing at time 0
        // and releasing at 10 ms.
        float x = pad.getWidth() / 2f;
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 2f, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, 2f, 0));
    }

    @Test
    public void padUpThenVolumeUpReachTheBoxInOrder() throws Exception {
        ControllerActivity activity = connectAndOpen();

        tapUp(activity.findViewById(R.id.controle));
        assertTrue(Host.await(keysReceived(1)));
        activity.findViewById(R.id.volume_up).performClick();
        assertTrue(Host.await(keysReceived(2)));

        // Each key is awaited before the next is sent, so the first two entries show the order
        // they arrived in.
        assertEquals(Arrays.asList("up", "volumeup"), keys().subList(0, 2));
    }

    @Test
    public void withoutControllerSupportTheKeyGoesAsAShellCommand() throws Exception {
        // Set before the server starts, so the box reports no controller support from its first
        // reply.
        box.state.controllerSupported = 0;
        ControllerActivity activity = connectAndOpen();

        tapUp(activity.findViewById(R.id.controle));

        assertTrue(Host.await(keysReceived(1)));
        assertEquals("19", keys().get(0));
    }

    @Test
    public void longPressOnVolumeRepeatsUntilRelease() throws Exception {
        ControllerActivity activity = connectAndOpen();
        View volumeUp = activity.findViewById(R.id.volume_up);

        volumeUp.performLongClick();
        // At least 3 keys must arrive while the button is held before the release is sent.
        assertTrue(Host.await(keysReceived(3)));
        volumeUp.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0));
        // Keys queued before the release still go out, one each 300 ms; then nothing more comes.
        int afterRelease = -1;
        // Keeps running 700 ms steps, for up to 20 of them, until a step adds no keys. For
        // example, counts 3, 5, 5 stop the loop at 5.
        for (int i = 0; i < 20 && keys().size() != afterRelease; i++) {
            afterRelease = keys().size();
            Host.run(700);
        }
        // One more second without new keys shows that the repeat has stopped.
        Host.run(1000);

        assertEquals(afterRelease, keys().size());
        assertEquals(Collections.nCopies(afterRelease, "volumeup"), keys());
    }

    @Test
    public void withNoBoxConnectedTheScreenSaysSoAndSendsNothing() throws Exception {
        // The server runs, but Host.connect is never called, so the screen has no connected box.
        box.start();
        screen = Robolectric.buildActivity(ControllerActivity.class).setup();
        ControllerActivity activity = screen.get();

        activity.findViewById(R.id.volume_up).performClick();
        tapUp(activity.findViewById(R.id.controle));
        Host.run(1000);

        assertEquals(activity.getString(R.string.title_not_connected), activity.getActionBar().getTitle().toString());
        assertTrue(keys().isEmpty());
    }
}
