/*
 * Opens the app store's activities under Robolectric against a CloudServer used as the proxy, and
 * waits with Host.await on conditions over their lists. startCloud removes the cached category and
 * home-list answers so no test sees a list cached by an earlier one. Every activity started
 * through open is kept so that stop can pause, stop and destroy it before the server goes down.
 * The offline cases stop the server and pass only if ResponseCacheManager still holds an answer
 * from an earlier successful load.
 */
package com.cyvolio.tvassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.host.Host;
import com.cyvolio.stubs.host.Host.Condition;
import com.cyvolio.tvassistant.common.utils.ListenerRegistry;
import com.cyvolio.tvassistant.common.utils.WifiReceiver;
import com.cyvolio.tvassistant.protocol.GetAppListResponse;
import com.cyvolio.tvassistant.protocol.ResponseCacheManager;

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

/** The app store's screens against the cloud stand-in: categories, a category's pages, a topic, details. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {

    private CloudServer cloud;
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
        ResponseCacheManager cache = ResponseCacheManager.getInstance(RuntimeEnvironment.getApplication());
        // Without removing these keys, a cached answer from an earlier test could fill a list
        // before the server is asked, and the offline checks would pass for the wrong reason.
        for (String key : new String[] { "CATEGORY_KEY", "HOME_LIST_KEY", "HOME_GALLERY_KEY", "HOME_CATEGORY_KEY" }) {
            cache.removeCached(key);
        }
    }

    @After
    public void stop() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        cloud.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so the screen begins loading at once; the
        // controller is kept so stop can finish it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The rows of a list's own adapter, without the list's header and footer views. */
    private static Condition rows(final ListView list, final int count) {
        return new Condition() {
            public boolean holds() {
                ListAdapter adapter = list.getAdapter();
                // ListView wraps its adapter in a HeaderViewListAdapter once header or footer
                // views are added, so the count comes from the wrapped adapter: a topic list with
                // two header rows and three apps counts 3 here.
                if (adapter instanceof HeaderViewListAdapter) {
                    adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
                }
                return adapter != null && adapter.getCount() == count;
            }
        };
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** A finger dragged up from the end of the list, as a user reaching its last row does. */
    private static void scrollToEnd(ListView list) {
        // Selecting the last row first puts the list at its end; the drag then runs from y 600 to
        // y 100 in four moves of 125 pixels, 20 ms apart, with the up event at 100 ms, so the list
        // sees an upward pull past its last row.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 600, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50, 600 - 125 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void categoriesOpenAPagedListOfTheirApps() throws Exception {
        Activity index = open(CategoryActivity.class, new Intent());
        ListView categories = (ListView) index.findViewById(R.id.categoryList);
        // The list must show four categories before any row is read, or getView would read rows
        // that are not there yet.
        assertTrue(Host.await(rows(categories, 4)));
        View video = categories.getAdapter().getView(0, null, categories);
        assertEquals("影视", text(video, R.id.category));
        // Row 3 must show an update count of 2 with that label visible.
        View edu = categories.getAdapter().getView(3, null, categories);
        assertEquals("2", text(edu, R.id.updateNum));
        assertEquals(View.VISIBLE, edu.findViewById(R.id.updateNum).getVisibility());

        // Under Robolectric the click starts nothing; the shadow records the intent, and open then
        // launches it by hand.
        categories.performItemClick(edu, 3, 3);
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(CategoryAppListActivity.class.getName(), next.getComponent().getClassName());
        ListView apps = (ListView) open(CategoryAppListActivity.class, next).findViewById(R.id.appList);
        // The first page holds 20 apps; the full adapter has one header row, so position 1 is the
        // first app, and after the next page adds one row, position 21 is the 21st.
        assertTrue(Host.await(rows(apps, 20)));
        assertEquals("学堂1", text(apps.getAdapter().getView(1, null, apps), R.id.appName));

        scrollToEnd(apps);
        assertTrue(Host.await(rows(apps, 21)));
        assertEquals("学堂21", text(apps.getAdapter().getView(21, null, apps), R.id.appName));
    }

    @Test
    public void categoriesLoadByThemselvesWhenTheNetworkComesBack() throws Exception {
        // The cloud is stopped before the screen opens, so its first load fails and the empty view
        // has to show.
        cloud.stop();
        Activity index = open(CategoryActivity.class, new Intent());
        final View empty = index.findViewById(R.id.empty);
        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return empty.getVisibility() == View.VISIBLE;
            }
        }));

        // A new server replaces the stopped one before the broadcast, so the reload the receiver
        // starts finds it.
        cloud = new CloudServer(0).start().useAsProxy();
        // Android's part: the broadcast to the registry's receiver, which outlives each test's application.
        new WifiReceiver(ListenerRegistry.getInstance()).onReceive(index, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(Host.await(rows((ListView) index.findViewById(R.id.categoryList), 4)));
    }

    @Test
    public void aTopicListsItsApps() throws Exception {
        Intent intent = new Intent();
        // The topic id and title come in as intent extras, and the header must show the title
        // exactly as passed.
        intent.putExtra("topicId", "1");
        intent.putExtra("title", "周末看片");
        Activity topic = open(TopicActivity.class, intent);
        ListView apps = (ListView) topic.findViewById(R.id.appList);
        assertTrue(Host.await(rows(apps, 3)));
        assertEquals("周末看片", text(topic, R.id.topic_detail_title));
        // Rows 0 and 1 are the list's pull header and the topic's header.
        assertEquals("影视大全", text(apps.getAdapter().getView(2, null, apps), R.id.appName));
    }

    @Test
    public void aTopicsSecondPageLeavesItsFirstPageCachedForAVisitOffline() throws Exception {
        Intent intent = new Intent();
        intent.putExtra("topicId", "2");
        intent.putExtra("title", "学堂精选");
        ListView apps = (ListView) open(TopicActivity.class, intent).findViewById(R.id.appList);
        assertTrue(Host.await(rows(apps, 20)));
        scrollToEnd(apps);
        assertTrue(Host.await(rows(apps, 21)));
        // the second page's answer is cached, if at all, right after its rows are posted
        Host.run(1000);

        // With the cloud stopped, a second screen for the same intent must show 20 rows from the
        // cache; had the one-row second page replaced the cached first page, this wait would see a
        // different count.
        cloud.stop();
        ListView again = (ListView) open(TopicActivity.class, intent).findViewById(R.id.appList);
        assertTrue(Host.await(rows(again, 20)));
    }

    @Test
    public void withTheCloudStoppedTheCachedHomeListShowsAndTheEmptyViewRetries() throws Exception {
        cloud.stop();
        // The activity is only built, not set up, so the page inflated here is run by
        // HomeViewController alone; 2000 is passed as the controller's constructor takes it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        View page = main.getLayoutInflater().inflate(R.layout.main_page_home, null);
        HomeViewController home = new HomeViewController(main, page, 2000);
        final View empty = page.findViewById(R.id.empty);
        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return empty.getVisibility() == View.VISIBLE;
            }
        }));

        cloud = new CloudServer(0).start().useAsProxy();
        // Clicking the empty view retries against the new server, which must fill seven rows and
        // make the list visible.
        empty.performClick();
        ListView apps = (ListView) page.findViewById(R.id.appList);
        assertTrue(Host.await(rows(apps, 7)));
        assertEquals(View.VISIBLE, apps.getVisibility());
        // The release is followed by a wait for HOME_LIST_KEY, so the home list is cached before
        // the cloud is stopped again.
        home.release();
        assertTrue(Host.await(new Condition() {
            public boolean holds() {
                return ResponseCacheManager.getInstance(RuntimeEnvironment.getApplication())
                        .getCached("HOME_LIST_KEY", GetAppListResponse.class) != null;
            }
        }));

        cloud.stop();
        View again = main.getLayoutInflater().inflate(R.layout.main_page_home, null);
        // A second controller on a freshly inflated page, with the server stopped, must show the
        // same seven rows from the cache.
        new HomeViewController(main, again, 2000);
        assertTrue(Host.await(rows((ListView) again.findViewById(R.id.appList), 7)));
    }

    @Test
    public void detailsShowTheAppAndInstallItOnTheConnectedBox() throws Exception {
        // The box listens on loopback and Host points the Wi-Fi there before connecting; the
        // finally block disconnects and stops the box even when an assertion fails.
        final BoxServer box = new BoxServer("127.0.0.1").start();
        try {
            Host.wifiOnLoopback();
            assertTrue(Host.connect("127.0.0.1"));

            // The details screen is opened through its deep link, with the app id in the query.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tvassistant://appdetails?appid=v1"));
            final Activity details = open(AppDetailsActivity.class, intent);
            assertTrue(Host.await(new Condition() {
                public boolean holds() {
                    return "影视大全".equals(text(details, R.id.app_name));
                }
            }));
            assertEquals("1.1.0", text(details, R.id.app_version));
            // The image strip must hold exactly one child view.
            assertEquals(1, ((LinearLayout) details.findViewById(R.id.detail_img_linearLayout)).getChildCount());

            details.findViewById(R.id.install).performClick();
            // The install counts only once the box server's own state lists the package, not when
            // the screen reports success.
            assertTrue(Host.await(new Condition() {
                public boolean holds() {
                    return box.state.findApp("com.example.tv.movies") != null;
                }
            }));
        } finally {
            Host.disconnect();
            box.stop();
        }
    }
}
