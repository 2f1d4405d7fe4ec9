package com.cyvolio.tvassistant.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.box.BoxState;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.cloud.VideoRoutes;
import com.cyvolio.stubs.host.Host;
import com.cyvolio.tvassistant.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The video grid of a category with its filter and paging, and casting a web video to the box. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * The page the detail screen is opened with; foundSource checks both web views against it.
     */
    private static final String PAGE = "http://video.example/play/m1.html";

    private CloudServer cloud;
    private BoxServer box;
    /**
     * Every screen opened through open, taken down in tearDown in the order it was opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
        VideoRoutes.register(cloud);
        // The box is created here but started only by tests that call connect.
        box = new BoxServer("127.0.0.1");
        Host.wifiOnLoopback();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            // Walks each screen down its lifecycle in order: pause, stop, destroy.
            screen.pause().stop().destroy();
        }
        Host.disconnect();
        box.stop();
        cloud.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static void waitUntil(Host.Condition done) throws Exception {
        // Waits up to 30 s; a condition that never holds fails the test.
        assertTrue(Host.await(done, 30000));
    }

    private static Host.Condition count(final GridView grid, final int count) {
        return new Host.Condition() {
            public boolean holds() {
                // Matches an exact count, so reaching 12 does not satisfy a wait for 15.
                return grid.getAdapter().getCount() == count;
            }
        };
    }

    private static Set<String> names(GridView grid) {
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Builds each item view with no view to reuse and reads its movie_name; the set
            // ignores order.
            View item = grid.getAdapter().getView(i, null, grid);
            names.add(((TextView) item.findViewById(R.id.movie_name)).getText().toString());
        }
        return names;
    }

    private VideoListActivity openMovies() {
        return open(VideoListActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("videoType", 1).putExtra("videoTypeName", "电影"));
    }

    private void connect() throws Exception {
        box.start();
        // Starts the box, and the host must connect to it before the test goes on.
        assertTrue(Host.connect("127.0.0.1"));
    }

    /** Opens the page of the video and hands the page's source to the page's JavaScript interface. */
    private VideoDetailActivity.VideoCastJavaScriptInterface foundSource(VideoDetailActivity detail) {
        WebView page = (WebView) detail.findViewById(R.id.video_webview);
        assertEquals(PAGE, shadowOf(page).getLastLoadedUrl());
        VideoDetailActivity.VideoCastJavaScriptInterface videocast =
                (VideoDetailActivity.VideoCastJavaScriptInterface) shadowOf(page).getJavascriptInterface("videocast");
        // Calls the interface as the page's script would; the screen then loads export_func with
        // the page and 'play' into the invisible decoder view, as checked next.
        videocast.getRealVideoUrls("http://media.video.example/m1/720.mp4");
        WebView decoder = (WebView) detail.findViewById(R.id.invisible_webview);
        assertEquals("javascript:export_func('" + PAGE + "','play');", shadowOf(decoder).getLastLoadedUrl());
        return videocast;
    }

    @Test
    public void aCategoryShowsItsFirstPageAndAYearFilterShowsOnlyThatYear() throws Exception {
        VideoListActivity movies = openMovies();
        GridView grid = (GridView) movies.findViewById(R.id.grid_movielist);
        // The first page holds 12 items, while the count label reports all 15.
        waitUntil(count(grid, 12));
        assertEquals("共15部电影", ((TextView) movies.findViewById(R.id.movielist_num)).getText().toString());

        movies.findViewById(R.id.movielist_select).performClick();
        // Tapping select opens the filter, read back as the latest popup.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup years = (ViewGroup) filter.getContentView().findViewById(R.id.layout_video_condition_date);
        assertEquals("全部", ((TextView) years.getChildAt(0)).getText().toString());
        // Clicks the option whose text is "2013"; the grid then reloads with only the 5 titles of
        // that year.
        for (int i = 0; i < years.getChildCount(); i++) {
            if ("2013".equals(((TextView) years.getChildAt(i)).getText().toString())) {
                years.getChildAt(i).performClick();
            }
        }

        waitUntil(count(grid, 5));
        Set<String> of2013 = new HashSet<String>();
        for (String name : new String[] { "星际旅程", "归途", "火线", "海岸线", "逆光" }) {
            of2013.add(name);
        }
        assertEquals(of2013, names(grid));
    }

    @Test
    public void pullingUpAtTheEndAppendsTheNextPage() throws Exception {
        VideoListActivity movies = openMovies();
        GridView grid = (GridView) movies.findViewById(R.id.grid_movielist);
        waitUntil(count(grid, 12));
        Set<String> first = names(grid);

        // Selecting item 11, the last of the first page, puts the grid at its end so an upward
        // pull loads more.
        grid.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        View pull = movies.findViewById(R.id.pullRefreshView);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 600, 0));
        for (int i = 1; i <= 4; i++) {
            // Moves at 475, 350, 225 and 100: an upward drag from 600 to 100.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50, 600 - 125 * i, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));

        // 12 on the first page plus the 3 remaining make 15, and the first page's titles are still
        // there.
        waitUntil(count(grid, 15));
        assertTrue(names(grid).containsAll(first));
    }

    @Test
    public void aSourceFoundOnThePageIsCastToTheConnectedBox() throws Exception {
        // Gives the box the player app the cast needs; the next test leaves it out.
        box.state.putApp(new BoxState.App("com.cyvolio.tv.player", "示例播放器", 1300));
        connect();
        VideoDetailActivity detail = open(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoUrl", PAGE));

        // The callback receives two URLs joined by a comma.
        foundSource(detail).getRealVideoUrlsCallback("http://media.video.example/m1/720.mp4,http://media.video.example/m1/1080.mp4");

        waitUntil(new Host.Condition() {
            public boolean holds() {
                // Box threads write playing, so it is read under the same lock.
                synchronized (box.state) {
                    // Expected: the first URL, then ';', then the whole list exactly as passed,
                    // i.e. "…720.mp4;…720.mp4,…1080.mp4".
                    return ("http://media.video.example/m1/720.mp4;http://media.video.example/m1/720.mp4,"
                            + "http://media.video.example/m1/1080.mp4").equals(box.state.playing);
                }
            }
        });
    }

    @Test
    public void aBoxWithoutThePlayerGetsTheOfferToInstallItAndRechoosingClosesIt() throws Exception {
        connect();
        VideoDetailActivity detail = open(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("videoUrl", PAGE));

        foundSource(detail).getRealVideoUrlsCallback("http://media.video.example/m1/720.mp4");

        waitUntil(new Host.Condition() {
            public boolean holds() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // Requiring the dlg_title view tells this offer apart from any dialog that lacks
                // it.
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dlg_title) != null;
            }
        });
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(detail.getString(R.string.xl_player_no_app),
                ((TextView) offer.findViewById(R.id.dlg_title)).getText().toString());
        assertEquals(detail.getString(R.string.xl_player_install),
                ((TextView) offer.findViewById(R.id.dlg_right_btn)).getText().toString());
        synchronized (box.state) {
            // Without the player app, nothing is sent for playing.
            assertEquals(null, box.state.playing);
        }

        // The left button closes the offer, which idling then lets take effect.
        offer.findViewById(R.id.dlg_left_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(offer.isShowing());
    }
}
