/*
 * Tests the box tab by inflating main_page_box into a plain Activity and driving an
 * AppManagerController on it, without MainActivity, against a BoxServer on loopback and a
 * CloudServer proxy. The box starts in setUp, but each test connects on its own, so a test can
 * change the box's state first. Grid positions 0 and 1 are the speed-up and storage tiles, and
 * apps follow after three fixed tiles. Results are read from the box's state, from the popup and
 * dialog Robolectric recorded last, and from the clean screen's scan. tearDown releases the
 * controller, destroys any clean screen, disconnects and then stops both servers.
 */
package com.cyvolio.tvassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.host.Host;
import com.cyvolio.stubs.host.Host.Condition;
import com.cyvolio.tvassistant.a.AppRecommendDialog;
import com.cyvolio.tvassistant.core.BoxAppManager;
import com.cyvolio.tvassistant.core.DeviceConnectManager;
import com.cyvolio.tvassistant.socket.io.messages.data.FileInfo;

import java.io.File;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The main screen's box tab on the connected stand-in box (speed-up, the hot-app popup, the
 * long-press menu) and the clean screen its storage tile opens (scan, choose, delete).
 */
@RunWith(RobolectricTestRunner.class)
public class BoxTabTest {

    private static final String WEATHER = "com.example.tv.weather";

    private CloudServer cloud;
    private BoxServer box;
    private Activity activity;
    private View page;
    private AppManagerController controller;
    private ActivityController<CleanActivity> cleanScreen;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
        box = new BoxServer("127.0.0.1").start();
        Host.wifiOnLoopback();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = activity.getLayoutInflater().inflate(R.layout.main_page_box, null);
        activity.setContentView(page);
        controller = new AppManagerController(activity, page);
    }

    @After
    public void tearDown() throws Exception {
        controller.release();
        if (cleanScreen != null) {
            cleanScreen.pause().stop().destroy();
        }
        Host.disconnect();
        box.stop();
        cloud.stop();
    }

    /** Finds the box on the Wi-Fi and connects until the tab lists its apps. */
    private void connect() throws Exception {
        assertTrue(Host.connect("127.0.0.1"));
        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return controller.findInstalledApp(WEATHER) != null;
            }
        }));
    }

    private GridView grid() {
        return (GridView) page.findViewById(R.id.grid);
    }

    private static String popupText() {
        // Robolectric's application shadow keeps the latest popup; it must be showing before its
        // success label is read.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        return ((TextView) popup.getContentView().findViewById(R.id.clear_success_text)).getText().toString();
    }

    @Test
    public void speedUpCleansTheBoxMemoryAndShowsWhatWasFreed() throws Exception {
        connect();

        grid().performItemClick(null, 0, 0);

        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        }));
        // Speed-up must leave the box's used memory at its floor, and the popup must report 280MB
        // freed.
        assertEquals(box.state.memoryFloor, box.state.memoryUsed);
        assertEquals("清理完成，共释放280MB", popupText());
    }

    @Test
    public void theHotAppPopupShowsOnceForABox() throws Exception {
        connect();
        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return ShadowDialog.getLatestDialog() instanceof AppRecommendDialog
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        }));
        final Dialog hotApps = ShadowDialog.getLatestDialog();
        hotApps.findViewById(R.id.see_later_btn).performClick();
        // Choosing to see the apps later stores the box's device id in the deviceIdList preference
        // of connectedDevice.
        final String seen = activity.getSharedPreferences("connectedDevice", 0).getString("deviceIdList", "");
        assertTrue(seen.contains(box.state.deviceId));

        // The disconnect goes through DeviceConnectManager; the tab dropping the weather app shows
        // it took effect before reconnecting.
        DeviceConnectManager.getInstance().disconnect(DeviceConnectManager.getInstance().getCurrentDevice());
        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return controller.findInstalledApp(WEATHER) == null;
            }
        }));
        connect();

        // For 3000 ms the same dialog must not show again, and the stored id list must stay as it
        // was, so a box already recorded is not added twice.
        assertFalse(Host.await(new Condition() {
            public boolean holds() {
                return hotApps.isShowing();
            }
        }, 3000));
        assertEquals(seen, activity.getSharedPreferences("connectedDevice", 0).getString("deviceIdList", ""));
    }

    @Test
    public void aBoxWithoutAppsShowsThreeRecommendedApps() throws Exception {
        // The box's apps are cleared before connecting, and the tab must then hold three
        // recommended items.
        box.state.apps.clear();
        assertTrue(Host.connect("127.0.0.1"));
        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return controller.displayItems.size() == 3;
            }
        }));
    }

    @Test
    public void theLongPressMenuUninstallsTheApp() throws Exception {
        connect();
        // Three fixed tiles come before the app items in the grid, so the weather app's grid
        // position is its displayItems index plus 3.
        int position = 3 + controller.displayItems.indexOf(controller.findInstalledApp(WEATHER));

        // The long-click listener is called directly with a null view, and the menu it opens is
        // read as the latest dialog.
        grid().getOnItemLongClickListener().onItemLongClick(grid(), null, position, position);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof AppPopupMenuDialog);
        menu.findViewById(R.id.uninstallTv).performClick();

        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return BoxAppManager.getInstance().findApp(WEATHER) == null && controller.findInstalledApp(WEATHER) == null;
            }
        }));
        assertNull(box.state.findApp(WEATHER));
    }

    /** Opens the clean screen from the storage tile and waits for its scan. */
    private CleanActivity scannedCleanScreen() throws Exception {
        connect();
        // Position 1 is the storage tile; the click only records the intent, which is launched by
        // hand so that tearDown can destroy the clean screen.
        grid().performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        cleanScreen = Robolectric.buildActivity(CleanActivity.class, intent).setup();
        final CleanActivity clean = cleanScreen.get();
        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return clean.state == CleanActivity.CleanState.SCAN_COMPLETE;
            }
        }));
        return clean;
    }

    private static List<String> names(List<FileInfo> files) {
        List<String> names = new ArrayList<String>();
        for (FileInfo file : files) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void theCleanScreenListsTheBoxMediaApksAndBigFiles() throws Exception {
        CleanActivity clean = scannedCleanScreen();

        // The scan must sort the box's files into two media files, one APK and one big file, and
        // the size text must read 224MB.
        assertEquals(2, clean.mediaFiles.size());
        assertTrue(names(clean.mediaFiles).contains("holiday.mp4") && names(clean.mediaFiles).contains("song.mp3"));
        assertEquals("[game.apk]", names(clean.apkFiles).toString());
        assertEquals("[backup.zip]", names(clean.largeFiles).toString());
        assertEquals("224MB", clean.sizeText.getText().toString());
    }

    @Test
    public void cleaningTheChosenFilesDeletesThemOnTheBoxAndShowsTheFreedSize() throws Exception {
        final CleanActivity clean = scannedCleanScreen();
        // Unchecking the media group leaves the apk and the big file chosen.
        clean.adapter.getGroupView(0, false, null, clean.listView).findViewById(R.id.check).performClick();

        // The action button deletes the chosen files; the state returning to SCAN_COMPLETE with no
        // APKs left marks the end of the clean.
        clean.findViewById(R.id.actionTextView).performClick();

        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return clean.state == CleanActivity.CleanState.SCAN_COMPLETE && clean.apkFiles.isEmpty();
            }
        }));
        List<String> left = new ArrayList<String>();
        for (File file : box.state.files()) {
            left.add(file.getName());
        }
        // Only the two media files are left on the box, and the popup reports 140MB freed by
        // removing the APK and the big file.
        assertEquals(2, left.size());
        assertTrue(left.contains("holiday.mp4") && left.contains("song.mp3"));
        assertTrue(clean.largeFiles.isEmpty());
        assertEquals("清理完成，共释放140MB", popupText());
    }
}
