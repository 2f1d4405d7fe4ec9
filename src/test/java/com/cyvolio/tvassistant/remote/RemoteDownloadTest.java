/*
 * Exercises the remote-download screens on Robolectric against a local CloudServer that serves the
 * remote-device routes and is used as the proxy. setUp signs in account 10001, reports the login
 * and looks up the living-room box through RemoteControl. The tests open screens through helpers
 * that record each ActivityController in screens, so tearDown can close them before it clears the
 * current device, the RemoteControl state and the login and stops the cloud. Asynchronous results
 * are awaited with waitUntil, which polls a condition and pumps the main looper between checks.
 * One test also starts a BoxServer on loopback and connects Host to it, so a finished task can be
 * played from the box.
 */
package com.cyvolio.tvassistant.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.common.remotecontrol.RemoteCallback;
import com.cyvolio.common.remotecontrol.RemoteControl;
import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.box.BoxState;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.cloud.RemoteDeviceRoutes;
import com.cyvolio.stubs.host.Host;
import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.core.install.PlayerSelectPopup;
import com.cyvolio.tvassistant.login.LoginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The task screen, the link screen and the settings screen of a download box bound to the signed-in
 * account 10001 (stubs/data/remote_devices.json), against the remote-download stand-in; a finished
 * task played on the TV from the box on the LAN (the stand-in box at the box's address 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDownloadTest {
    /**
     * Device id that boxNamed matches; every test works on the one box listed under it.
     */
    private static final String PID = "PID-LIVINGROOM-01";

    private CloudServer cloud;
    /**
     * Found in setUp with any name; helpers pass it to the task screen or set it as the current
     * device.
     */
    private XLRemoteDevice box;
    /**
     * Only the playback test sets this, so tearDown disconnects Host and stops the box only when
     * it is non-null.
     */
    private BoxServer lanBox;
    /**
     * Every controller a test builds is added here, so tearDown can close it even when an
     * assertion fails partway through the test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        RemoteDeviceRoutes.register(cloud);
        // The server must be running before reportLoginInfo and boxNamed below send their
        // requests.
        cloud.start().useAsProxy();
        // The signed-in user is set before reportLoginInfo runs, and the device list that follows
        // is the one for account 10001.
        LoginManager.getInstance().setUserInfo(new LoginManager.UserInfo(10001L, "tvfan", "tv-pass-1", "", "session-10001",
                (byte) 3, "jump-10001", "", 0, 0, "", "电视迷", 0, 1, 2, 0));
        RemoteUtils.reportLoginInfo();
        // A null name accepts the box under PID whatever its current name is.
        box = boxNamed(null);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            // Pause, stop and destroy are called in the same order as the Android lifecycle.
            screen.pause().stop().destroy();
        }
        if (lanBox != null) {
            // Host is disconnected before the box server it is connected to is stopped.
            Host.disconnect();
            lanBox.stop();
        }
        // These singletons outlive a single test, so they are reset here to keep state from
        // leaking into the next test.
        RemoteDeviceHelper.setCurrentDevice(null);
        RemoteControl.getInstance().reset();
        LoginManager.getInstance().setUserInfo(null);
        cloud.stop();
    }

    /**
     * Polls up to 500 rounds, idling the main looper and sleeping 20 ms each round, so the wait
     * lasts about 10 seconds plus idle time. The final assertTrue calls the condition once more
     * and fails the test if it never held.
     */
    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // The condition is checked before each idle, so a condition that is already true returns
        // without running the looper.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    /** Lists the account's boxes as the remote tab does and gives the living-room box. */
    private XLRemoteDevice boxNamed(final String name) throws Exception {
        // A one-slot array lets the anonymous callback store its result in a variable that the
        // enclosing method can still read.
        final XLRemoteDevice[][] listed = new XLRemoteDevice[1][];
        // Request code 1 with no pid lists the account's boxes; the callback stores the array and
        // returns true.
        RemoteControl.getInstance().sendRequest(1, null, new RemoteCallback() {
            @Override
            public boolean onResult(int type, String pid, int result, int state, XLRemoteDevice[] devs, Object data) {
                listed[0] = devs;
                return true;
            }
        });
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return listed[0] != null;
            }
        });
        // The loop returns the first device that matches, or null when none does, so callers
        // assert on the result.
        for (XLRemoteDevice device : listed[0]) {
            if (PID.equals(device.getPid()) && (name == null || name.equals(device.getDeviceInfo().name))) {
                return device;
            }
        }
        return null;
    }

    private RemoteDownloadBaseActivity openTaskScreen() throws Exception {
        // start() records its intent on this plain launching activity, and the next started intent
        // is then used to build the real task screen.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RemoteDownloadBaseActivity.start(box, from, false, 1);
        ActivityController<RemoteDownloadBaseActivity> screen = Robolectric.buildActivity(RemoteDownloadBaseActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        screens.add(screen);
        final RemoteDownloadBaseActivity activity = screen.get();
        // The screen is returned only after both panels have finished their first request, so
        // their task lists are filled.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.firstTabView.requesting && !activity.taskTabView.requesting;
            }
        });
        return activity;
    }

    /**
     * Gives the first task in the panel with exactly this name, or null if there is none.
     */
    private static XLRC_REMOTETASK find(RemoteDownloadPanel panel, String name) {
        for (XLRC_REMOTETASK task : panel.tasks) {
            if (name.equals(task.name)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Wraps find() as a waitUntil condition that holds once the named task is listed.
     */
    private static Callable<Boolean> listed(final RemoteDownloadPanel panel, final String name) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return find(panel, name) != null;
            }
        };
    }

    @Test
    public void theTaskScreenListsTheDownloadingAndTheDoneTasks() throws Exception {
        RemoteDownloadBaseActivity activity = openTaskScreen();

        // The screen opens on page index 1.
        assertEquals(1, activity.viewPager.getCurrentItem());
        // The downloading panel (taskTabView) holds exactly one task and the done panel
        // (firstTabView) holds the other one.
        assertEquals(1, activity.taskTabView.tasks.size());
        assertNotNull(find(activity.taskTabView, "演唱会.mp4"));
        assertEquals(1, activity.firstTabView.tasks.size());
        assertNotNull(find(activity.firstTabView, "纪录片.mkv"));
    }

    @Test
    public void aFinishedTaskPlaysOnTheTvFromTheBoxsFileServer() throws Exception {
        // The box runs on loopback with one player app installed, so the player popup below has a
        // single entry to pick.
        lanBox = new BoxServer("127.0.0.1");
        lanBox.state.putApp(new BoxState.App("com.cyvolio.tv.player", "示例播放器", 1300));
        lanBox.start();
        Host.wifiOnLoopback();
        screens.add(Robolectric.buildActivity(MainActivity.class).setup());
        RemoteDownloadBaseActivity activity = openTaskScreen();
        assertTrue(Host.connect("127.0.0.1"));

        // Waiting for a child past the header views means the done task's row has been laid out
        // and can be clicked.
        final ListView done = activity.firstTabView.listView;
        assertTrue(Host.await(new Host.Condition() {
            public boolean holds() {
                return done.getChildCount() > done.getHeaderViewsCount();
            }
        }));
        // The operate button on the first task row opens a PlayerSelectPopup, which is read back
        // from the application shadow.
        done.getChildAt(done.getHeaderViewsCount()).findViewById(R.id.task_operate).performClick();
        PlayerSelectPopup popup = (PlayerSelectPopup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow();
        ListView players = (ListView) popup.getContentView().findViewById(R.id.remote_device_list);
        // The player row is built from the adapter and clicked, and then the popup's play control
        // is clicked.
        players.getAdapter().getView(0, null, players).performClick();
        popup.getContentView().findViewById(R.id.ll_play).performClick();

        // The expected URL is the box's file server on port 8002, followed by the URL-encoded
        // absolute path of the file in the box's TDDOWNLOAD folder.
        final String url = "http://127.0.0.1:8002/"
                + URLEncoder.encode(new File(lanBox.state.folder, "TDDOWNLOAD/纪录片.mkv").getAbsolutePath());
        assertTrue(Host.await(new Host.Condition() {
            public boolean holds() {
                // The box server updates playing on its own thread, so the field is read under the
                // same lock as state.
                synchronized (lanBox.state) {
                    return url.equals(lanBox.state.playing);
                }
            }
        }));
    }

    @Test
    public void pausingATaskFromItsMenuPausesItAtTheService() throws Exception {
        final RemoteDownloadPanel downloading = openTaskScreen().taskTabView;
        RemoteTaskAdapter adapter = downloading.adapter;

        // Clicking the first task, right after the headers, opens its menu; the menu then takes
        // adapter position 1, which is why the pause control is read from getView(1).
        adapter.onItemClick(null, null, downloading.listView.getHeaderViewsCount(), 0);
        final TextView pause = (TextView) adapter.getView(1, null, downloading.listView).findViewById(R.id.rcDownload);
        // Before the click, the menu control shows the pause label; after it, the label switches
        // to the start label once the service has answered.
        assertEquals("暂停", pause.getText().toString());
        pause.performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "开始".equals(pause.getText().toString());
            }
        });

        // reset() fetches the list again, so the status checked below comes from the service and
        // not from the label.
        downloading.reset();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                XLRC_REMOTETASK task = find(downloading, "演唱会.mp4");
                return task != null && task.status == 9;
            }
        });
    }

    @Test
    public void aLongPressOnTheOpenMenuOrTheFooterOpensNoDetail() throws Exception {
        RemoteDownloadPanel downloading = openTaskScreen().taskTabView;
        RemoteTaskAdapter adapter = downloading.adapter;
        int headers = downloading.listView.getHeaderViewsCount();

        adapter.onItemClick(null, null, headers, 0);
        // headers + 1 is the open menu row, and headers + getCount() is one past the last adapter
        // row, which is the footer; both long presses must be consumed.
        assertTrue(adapter.onItemLongClick(null, null, headers + 1, 0));
        assertTrue(adapter.onItemLongClick(null, null, headers + adapter.getCount(), 0));
    }

    @Test
    public void aTaskRemovedAtTheServiceLeavesTheDownloadingListOnItsNextRefresh() throws Exception {
        final RemoteDownloadPanel downloading = openTaskScreen().taskTabView;
        // The task is removed through the box, not through the UI, so only a later refresh can
        // take it off the list.
        box.removeTask(find(downloading, "演唱会.mp4").taskid, false, false, null, new RemoteCallback());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Each poll advances the looper clock by 5 seconds, which lets the panel's timed
                // refresh run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                return downloading.tasks.isEmpty();
            }
        });
    }

    @Test
    public void aTaskCreatedFromALinkAppearsInTheDownloadingList() throws Exception {
        // The create screen works on the current device, so the box is set before the screen is
        // built.
        RemoteDeviceHelper.setCurrentDevice(box);
        ActivityController<RemoteCreateTaskActivity> screen = Robolectric.buildActivity(RemoteCreateTaskActivity.class).setup();
        screens.add(screen);
        final RemoteCreateTaskActivity create = screen.get();
        create.urlEditText.setText("http://files.example/lecture.mp4");
        // The screen finishes once the task has been created; a fresh task screen must then list
        // the task under the file name taken from the link's path.
        create.findViewById(R.id.create).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return create.isFinishing();
            }
        });

        waitUntil(listed(openTaskScreen().taskTabView, "lecture.mp4"));
    }

    @Test
    public void aLinkWhoseFileHasNoExtensionKeepsTheChosenName() throws Exception {
        // The link's path has no extension, so the task is expected to keep the name passed in
        // here.
        RemoteUtils.resolveRemoteFile("http://files.example/stream", "讲座", box, new RemoteCallback());
        waitUntil(listed(openTaskScreen().taskTabView, "讲座"));
    }

    @Test
    public void aChosenTorrentBecomesABtTaskWithItsTwoFiles() throws Exception {
        File torrent = File.createTempFile("course", ".torrent");
        FileOutputStream out = new FileOutputStream(torrent);
        // A bencoded torrent whose info dictionary is named course and lists two files, a.mp4 and
        // b.mp4.
        out.write(("d8:announce13:http://t.ex/a4:infod5:filesld6:lengthi100e4:pathl5:a.mp4eed6:lengthi200e4:pathl5:b.mp4eee"
                + "4:name6:course12:piece lengthi16384e6:pieces0:ee").getBytes("UTF-8"));
        out.close();
        RemoteDownloadBaseActivity activity = openTaskScreen();

        // The result is delivered directly, as if the file picker had returned this torrent.
        activity.onActivityResult(RemoteDownloadBaseActivity.REQUEST_TORRENT, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(torrent)));

        waitUntil(listed(activity.taskTabView, "course"));
        XLRC_REMOTETASK task = find(activity.taskTabView, "course");
        // Type 2 with both sub-tasks in the same order as the files in the torrent.
        assertEquals(2, task.type);
        assertEquals(2, task.btSubTaskList.length);
        assertEquals("a.mp4", task.btSubTaskList[0].name);
        assertEquals("b.mp4", task.btSubTaskList[1].name);
        torrent.delete();
    }

    /** The box's settings screen, once it has the box's config. */
    private RemoteDownloadTaskSettingActivity openSettings() throws Exception {
        // The settings screen reads the current device; the helper waits until the box's config
        // has loaded, so that save has values to send.
        RemoteDeviceHelper.setCurrentDevice(box);
        ActivityController<RemoteDownloadTaskSettingActivity> screen = Robolectric.buildActivity(
                RemoteDownloadTaskSettingActivity.class).setup();
        screens.add(screen);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return box.getDeviceInfo().config != null;
            }
        });
        return screen.get();
    }

    /** Taps save and waits for the screen to close. */
    private static void save(final RemoteDownloadTaskSettingActivity settings) throws Exception {
        // Save is triggered through the options menu, using the save item's id.
        settings.onOptionsItemSelected(new RoboMenuItem(R.id.remote_setting_save));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return settings.isFinishing();
            }
        });
    }

    @Test
    public void aNameSavedInTheSettingsScreenIsTheBoxNameInTheList() throws Exception {
        RemoteDownloadTaskSettingActivity settings = openSettings();

        // After save, boxNamed lists the boxes again and must find PID under the new name.
        settings.deviceNameEdit.setText("卧室下载宝");
        save(settings);

        assertNotNull(boxNamed("卧室下载宝"));
    }

    @Test
    public void aSaveThatFailsLeavesNewTasksOnThePathTheBoxHas() throws Exception {
        RemoteDownloadTaskSettingActivity settings = openSettings();
        // The path is read before the cloud stops; with the cloud down the save request fails, yet
        // the screen still finishes and the box keeps the same path.
        String path = RemoteUtils.getDefaultSavePath(box);

        cloud.stop();
        save(settings);

        assertEquals(path, RemoteUtils.getDefaultSavePath(box));
    }
}
