/*
 * Drives PlayManager, built on a bare Activity's decor view, to play a downloaded file either on
 * the box's daemon player or on a DLNA renderer. setUp stocks the BoxServer with a 1048576-byte
 * movie and download task 7 before anything starts. connect() starts the box, opens MainActivity
 * and connects the host. Tests pick a row in the PlayerSelectPopup, press play, and wait up to 30
 * seconds for box.state.playing or the renderer's URI to equal movieUrl(). tearDown releases the
 * manager and destroys MainActivity before it stops the servers.
 */
package com.cyvolio.tvassistant.core.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;

import com.cyvolio.common.remotecontrol.XLRC_DEVICE;
import com.cyvolio.common.remotecontrol.XLRC_REMOTETASK;
import com.cyvolio.common.remotecontrol.XLRemoteDevice;
import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.box.BoxState;
import com.cyvolio.stubs.cloud.ApkRoutes;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.host.Host;
import com.cyvolio.stubs.renderer.RendererDevice;
import com.cyvolio.tvassistant.MainActivity;
import com.cyvolio.tvassistant.QueryMediaActivity;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.dmc.renderer.RendererManager;
import com.cyvolio.tvassistant.socket.io.messages.data.FileInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;

import org.cybergarage.upnp.ControlPoint;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Playing on the TV: a file of a download device (the stand-in box's file server on 8002) on the
 * box's daemon player, with the player installed first when missing, or on the stand-in DLNA
 * renderer; and the box media list.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayManagerTest {

    private static final String PLAYER = "com.cyvolio.tv.player";
    private static final String MOVIE = "TDDOWNLOAD/movie.mkv";

    private CloudServer cloud;
    private BoxServer box;
    private Activity activity;
    private PlayManager manager;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
        ApkRoutes.register(cloud);
        box = new BoxServer("127.0.0.1");
        // 1L << 20 is 1048576 bytes.
        box.state.addFile(MOVIE, 1L << 20);
        // Task "7" maps to the movie, matching taskid 7 in downloadedMovie().
        box.state.downloadTasks.put("7", MOVIE);
        Host.wifiOnLoopback();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new PlayManager(activity, activity.getWindow().getDecorView(), null);
    }

    @After
    public void tearDown() throws Exception {
        manager.release();
        if (main != null) {
            main.pause().stop().destroy();
        }
        Host.disconnect();
        box.stop();
        cloud.stop();
    }

    private static boolean await(Host.Condition condition) throws InterruptedException {
        return Host.await(condition, 30000);
    }

    private void connect() throws Exception {
        // The box is started here and not in setUp, so each test can first set apps in box.state.
        box.start();
        // The main screen's box tab installs on the box what is downloaded for it.
        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(Host.connect("127.0.0.1"));
    }

    /** Task 7 of the download device on the box's address, as its task list gives it. */
    private static TaskInfo downloadedMovie() {
        XLRC_DEVICE info = new XLRC_DEVICE();
        info.pid = "PID-LIVINGROOM-01";
        info.localIP = "127.0.0.1";
        info.online = 1;
        XLRC_REMOTETASK task = new XLRC_REMOTETASK();
        task.taskid = 7;
        task.type = 1;
        task.path = "/TDDOWNLOAD/";
        task.name = "movie.mkv";
        return new TaskInfo(0, task.path + task.name, task, new XLRemoteDevice(info));
    }

    /** The URL of the movie on the download device's file server. */
    private String movieUrl() throws Exception {
        return "http://127.0.0.1:8002/" + URLEncoder.encode(new File(box.state.folder, MOVIE).getAbsolutePath());
    }

    private Host.Condition playing(final String url) {
        return new Host.Condition() {
            public boolean holds() {
                // Reads playing while holding box.state's monitor.
                synchronized (box.state) {
                    return url.equals(box.state.playing);
                }
            }
        };
    }

    /** Chooses the player at the position in the player list and presses play. */
    private void playOn(int position) {
        // The latest popup must be the PlayerSelectPopup opened by setPlayInfo, or the cast
        // throws.
        PlayerSelectPopup popup = (PlayerSelectPopup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView players = (ListView) popup.getContentView().findViewById(R.id.remote_device_list);
        // getView builds the row for the position and clicks it, which selects that player without
        // waiting for the list to be laid out.
        players.getAdapter().getView(position, null, players).performClick();
        popup.getContentView().findViewById(R.id.ll_play).performClick();
    }

    @Test
    public void aDownloadedFilePlaysOnTheBoxDaemonPlayerByItsUrl() throws Exception {
        // The player is already on the box at version 1300, so play goes straight to it with no
        // install dialog.
        box.state.putApp(new BoxState.App(PLAYER, "示例播放器", 1300));
        connect();

        manager.setPlayInfo(downloadedMovie());
        playOn(0);

        assertTrue(await(playing(movieUrl())));
    }

    @Test
    public void aMissingPlayerIsInstalledFromTheCatalogueThenPlays() throws Exception {
        connect();

        manager.setPlayInfo(downloadedMovie());
        playOn(0);
        assertTrue(await(new Host.Condition() {
            public boolean holds() {
                return manager.installDialog != null && manager.installDialog.isShowing();
            }
        }));
        // The dialog's right button starts the install. The player is then expected at version
        // 1300 from the catalogue routes registered in setUp.
        manager.installDialog.findViewById(R.id.dlg_right_btn).performClick();

        assertTrue(await(playing(movieUrl())));
        assertEquals(1300, box.state.findApp(PLAYER).versionCode);
    }

    @Test
    public void aPlayerInstalledForACastWithoutATaskEndsTheInstall() throws Exception {
        connect();

        // The video page casts its addresses straight to the box, with no task of the manager's.
        manager.postPlayRequest("127.0.0.1", "http://media.video.example/m1/720.mp4", "1");
        // A cast whose player is missing opens the same install dialog as a task does.
        assertTrue(await(new Host.Condition() {
            public boolean holds() {
                return manager.installDialog != null && manager.installDialog.isShowing();
            }
        }));
        manager.installDialog.findViewById(R.id.dlg_right_btn).performClick();

        // Waits until the player is on the box and the manager's installing flag is false. The
        // install must finish even though no task remains to play.
        assertTrue(await(new Host.Condition() {
            public boolean holds() {
                return box.state.findApp(PLAYER) != null && !manager.installing;
            }
        }));
    }

    @Test
    public void choosingTheDlnaRendererPlaysThere() throws Exception {
        RendererDevice renderer = new RendererDevice("Living Room TV", 0).start();
        // Points the UPnP control point's SSDP address at the renderer. The finally block clears
        // it again along with stopping the renderer.
        System.setProperty(ControlPoint.SSDP_ADDRESS_PROPERTY, renderer.getSsdpAddress());
        Application app = RuntimeEnvironment.getApplication();
        // lastStartTime is static, so it is reset to 0 through reflection to keep a value left by
        // an earlier test from carrying into this startDlna call.
        Field lastStart = RendererManager.class.getDeclaredField("lastStartTime");
        lastStart.setAccessible(true);
        lastStart.setLong(null, 0L);
        RendererManager.startDlna(app);
        try {
            box.start();
            // Play starts only once VideoDeviceManager lists a device. Row 0 is then expected to
            // be the renderer.
            assertTrue(await(new Host.Condition() {
                public boolean holds() {
                    return VideoDeviceManager.getInstance().getDeviceCount() > 0;
                }
            }));

            manager.setPlayInfo(downloadedMovie());
            playOn(0);

            final String url = movieUrl();
            assertTrue(await(new Host.Condition() {
                public boolean holds() {
                    return url.equals(renderer.getCurrentUri());
                }
            }));
        } finally {
            System.clearProperty(ControlPoint.SSDP_ADDRESS_PROPERTY);
            renderer.stop();
        }
    }

    @Test
    public void theBoxMediaListPlaysTheTappedFile() throws Exception {
        box.state.putApp(new BoxState.App(PLAYER, "示例播放器", 1300));
        connect();

        QueryMediaActivity media = Robolectric.buildActivity(QueryMediaActivity.class).setup().get();
        final ListView list = (ListView) media.findViewById(R.id.listView);
        assertTrue(await(new Host.Condition() {
            public boolean holds() {
                // Waits for three entries. Entry 1 is then tapped with position 1 and id 1, with
                // no row view passed in.
                return list.getAdapter().getCount() == 3;
            }
        }));
        FileInfo tapped = (FileInfo) list.getAdapter().getItem(1);
        list.performItemClick(null, 1, 1);

        // The box is expected to play the tapped file by its path.
        assertTrue(await(playing(tapped.getPath())));
    }
}
