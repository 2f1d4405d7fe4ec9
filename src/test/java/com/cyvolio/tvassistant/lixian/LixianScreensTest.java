/*
 * Drives the offline-space screens against a local CloudServer that serves the offline-task and
 * cloud-play routes. Each test signs a member in directly through LoginManager and builds
 * LixianActivity with Robolectric. It then polls with Host.await until the task list has the
 * expected size and is not refreshing, and inspects the activity's fields or the screens it
 * starts. Every controller built is kept in screens. tearDown destroys them, disconnects the host,
 * clears VideoDeviceManager and stops the box if one was started, then clears the user and stops
 * the cloud server.
 */
package com.cyvolio.tvassistant.lixian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.common.lixian.XLLixianTask;
import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.box.BoxState;
import com.cyvolio.stubs.cloud.CloudPlayRoutes;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.cloud.LixianRoutes;
import com.cyvolio.stubs.host.Host;
import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.core.Device;
import com.cyvolio.tvassistant.core.install.VideoDeviceManager;
import com.cyvolio.tvassistant.login.LoginManager;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The offline space of a signed-in member against the offline-download stand-in
 * (stubs/data/lixian_tasks.json: account 10001 with normal and BT tasks, 10003 with 105 files,
 * 10002 empty).
 */
@RunWith(RobolectricTestRunner.class)
public class LixianScreensTest {

    /**
     * A new server on port 0 for each test; its routes are registered before start.
     */
    private CloudServer cloud;
    private BoxServer box;
    /**
     * Holds the LixianActivity, LixianBtActivity and MainActivity controllers alike, hence the
     * wildcard type.
     */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        LixianRoutes.register(cloud);
        CloudPlayRoutes.register(cloud);
        cloud.start().useAsProxy();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            // Each screen goes through pause, stop and destroy in the order it was opened.
            screen.pause().stop().destroy();
        }
        Host.disconnect();
        if (box != null) {
            // Empties the device list of the VideoDeviceManager singleton, including the DLNA
            // device added by the play test, so later tests start without it.
            VideoDeviceManager.getInstance().clearAll();
            box.stop();
        }
        // Clears the user so the next test starts signed out.
        LoginManager.getInstance().setUserInfo(null);
        cloud.stop();
    }

    private static void waitUntil(Host.Condition done) throws Exception {
        // Host.await gives false after 25 s, which fails the test instead of letting it wait
        // forever.
        assertTrue(Host.await(done, 25000));
    }

    /** Signs the member in as the login callback then starts the offline space and cloud play. */
    private static void signIn(long userId) {
        // Name, session and jump fields all carry the id, e.g. 10001 gives "member10001",
        // "session-10001" and "jump-10001"; the other positional values are fixed.
        LoginManager.UserInfo user = new LoginManager.UserInfo(userId, "member" + userId, "", "", "session-" + userId,
                (byte) 3, "jump-" + userId, "", 0, 0, "", "", 0, 1, 2, 0);
        // Set first: syncUserInfo below takes no user argument, so it has to find this one already
        // in place.
        LoginManager.getInstance().setUserInfo(user);
        YunboHelper.initYunbo(user);
        LixianAccountHelper.syncUserInfo();
    }

    private LixianActivity openSpace(final int tasks) throws Exception {
        // setup runs create, start and resume, so the first load begins at once.
        ActivityController<LixianActivity> screen = Robolectric.buildActivity(LixianActivity.class).setup();
        screens.add(screen);
        final LixianActivity activity = screen.get();
        waitUntil(new Host.Condition() {
            public boolean holds() {
                // Both conditions are needed, since the size can match while a refresh is still
                // running.
                return activity.tasks.size() == tasks && !activity.refreshing;
            }
        });
        return activity;
    }

    private static int indexOf(LixianActivity activity, String name) {
        // Linear search; if two tasks share a name, the first one wins.
        for (int i = 0; i < activity.tasks.size(); i++) {
            if (name.equals(activity.tasks.get(i).getDetailInfo().taskname)) {
                return i;
            }
        }
        // Fails the test with the missing name rather than returning -1 into getView.
        throw new AssertionError("no task " + name);
    }

    /** Taps the action button of the task's row. */
    private static void tapAction(LixianActivity activity, String name) {
        // getView with a null convertView builds a fresh row for that position, so the row's
        // button can be clicked whether or not it is on screen.
        activity.taskAdapter.getView(indexOf(activity, name), null, activity.taskListView).findViewById(R.id.operate)
                .performClick();
    }

    @Test
    public void theSpaceAndItsFirstPageShowAndLoadMoreBringsTheRest() throws Exception {
        signIn(10003);
        // Account 10003 has 105 files; the first load stops at 100.
        final LixianActivity activity = openSpace(100);
        String header = ((TextView) activity.headerView.findViewById(R.id.sizeTips)).getText().toString();
        // The header is passed as the message, so a mismatch shows the whole text.
        assertTrue(header, header.endsWith("共10GB"));
        // The list starts at the highest-numbered file, 课程105.
        assertEquals("课程105.mp4", activity.tasks.get(0).getDetailInfo().taskname);

        // Calls the load-more listener directly instead of scrolling to the end of the list.
        new LixianListListener(activity).onLoadMore();

        waitUntil(new Host.Condition() {
            public boolean holds() {
                return activity.tasks.size() == 105;
            }
        });
        // Index 104 is the last of 105, which ends at 001, so the second page appended the
        // remaining five.
        assertEquals("课程001.mp4", activity.tasks.get(104).getDetailInfo().taskname);
    }

    @Test
    public void aBtTaskListsItsFilesInTheFolderScreen() throws Exception {
        signIn(10001);
        // Account 10001 shows four tasks.
        LixianActivity activity = openSpace(4);

        // For a BT task the action starts a new screen; Robolectric records its Intent without
        // running it.
        tapAction(activity, "公开课合集");
        Intent folder = shadowOf(activity).getNextStartedActivity();
        // Built from the recorded Intent so the folder screen gets the extras the tap put in it.
        ActivityController<LixianBtActivity> screen = Robolectric.buildActivity(LixianBtActivity.class, folder).setup();
        screens.add(screen);
        final LixianBtActivity files = screen.get();
        waitUntil(new Host.Condition() {
            public boolean holds() {
                return files.tasks.size() == 3;
            }
        });
        assertEquals("第1课.mp4", files.tasks.get(0).getDetailInfo().taskname);
        // Index 2 is the last of the folder's three files.
        assertEquals("讲义.pdf", files.tasks.get(2).getDetailInfo().taskname);
    }

    @Test
    public void anEmptyAccountShowsTheEmptyView() throws Exception {
        signIn(10002);
        // openSpace is not used because the task list never fills; this test waits on the empty
        // view instead.
        ActivityController<LixianActivity> screen = Robolectric.buildActivity(LixianActivity.class).setup();
        screens.add(screen);
        final LixianActivity activity = screen.get();
        waitUntil(new Host.Condition() {
            public boolean holds() {
                return activity.emptyView.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, activity.taskListView.getVisibility());
    }

    @Test
    public void playingAFinishedTaskSendsItsAddressToTheBox() throws Exception {
        Host.wifiOnLoopback();
        box = new BoxServer("127.0.0.1");
        // The box reports one installed app, given by package, label and version number.
        box.state.putApp(new BoxState.App("com.cyvolio.tv.player", "示例播放器", 1300));
        box.start();
        signIn(10001);
        // The main screen, under the offline space, holds the box tab.
        screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        LixianActivity activity = openSpace(4);
        // connect returns true only once the box at that address answered.
        assertTrue(Host.connect("127.0.0.1"));
        // A renderer that the DLNA search reported on the LAN.
        Device renderer = new Device();
        renderer.ip = "127.0.0.2";
        renderer.videoPlayerName = "Living Room TV";
        // Puts the renderer into the player list alongside the connected box.
        VideoDeviceManager.getInstance().addDlnaDevice(renderer);

        // The action of a finished task opens a popup, which shows up asynchronously, hence the
        // wait below.
        tapAction(activity, "旅行记录.mp4");
        waitUntil(new Host.Condition() {
            public boolean holds() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.getContentView().findViewById(R.id.ll_play) != null;
            }
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView players = (ListView) popup.getContentView().findViewById(R.id.remote_device_list);
        // Picks the first entry of the player list through its adapter, then presses play.
        players.getAdapter().getView(0, null, players).performClick();
        popup.getContentView().findViewById(R.id.ll_play).performClick();

        // Expected path segment is the MD5 of the task's file URL as 32 hex digits; %032x pads
        // with leading zeros, which BigInteger's own hex form would drop for a digest beginning
        // with 0x0f.
        final String content = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("http://files.example/travel.mp4".getBytes("UTF-8"))));
        waitUntil(new Host.Condition() {
            public boolean holds() {
                // Reads playing while holding box.state's monitor, so it sees a consistent value
                // against any writer that locks the same object.
                synchronized (box.state) {
                    return box.state.playing != null && box.state.playing.contains("/play/" + content + "/");
                }
            }
        });
    }
}
