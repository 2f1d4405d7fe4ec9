/*
 * Drives SearchIndexActivity and ResourceDetailActivity on Robolectric against a CloudServer that
 * serves the resource routes as the proxy; before each test the saved search history is cleared
 * and Host's wifi is put on loopback. Screens built by open() are recorded in screens and closed
 * in tearDown, which also disconnects Host and stops the cloud. Waits go through Host.await with a
 * 30-second limit. Row counts are taken from the adapter inside any header wrapper, so header and
 * footer views are not counted. Resource search is switched on by resourceSearchOn, which sends
 * the config request and waits for reward step 1; the last test forces the step to 0 instead.
 */
package com.cyvolio.tvassistant.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvolio.stubs.box.BoxServer;
import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.cloud.ResourceRoutes;
import com.cyvolio.stubs.host.Host;
import com.cyvolio.tvassistant.R;
import com.cyvolio.tvassistant.TvAssistantAplication;
import com.cyvolio.tvassistant.setting.SettingsManager;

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
import org.robolectric.shadows.ShadowToast;

/** The search screen against the cloud stand-in: app results, resource results and their detail, history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private CloudServer cloud;
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
        ResourceRoutes.register(cloud);
        Context context = RuntimeEnvironment.getApplication();
        // History is cleared and committed synchronously, so the history test sees only the word
        // it searches.
        context.getSharedPreferences("searchHistory", Context.MODE_PRIVATE).edit().clear().commit();
        Host.wifiOnLoopback();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        Host.disconnect();
        cloud.stop();
    }

    private static void waitUntil(Host.Condition done) throws Exception {
        // Fails the test if the condition does not hold within 30000 ms.
        assertTrue(Host.await(done, 30000));
    }

    /** The switch as the start fetches it: the stand-in's switch turns resource search on. */
    private static void resourceSearchOn() throws Exception {
        ((TvAssistantAplication) RuntimeEnvironment.getApplication()).sendConfigRequest();
        waitUntil(new Host.Condition() {
            public boolean holds() {
                // Reward step 1 is the value taken here to mean the resource search switch is on.
                return SettingsManager.getInstance().getRewardStep() == 1;
            }
        });
    }

    private SearchIndexActivity open() throws Exception {
        // The screen starts with an empty keyword and type 1, so no search runs until a test
        // submits one.
        ActivityController<SearchIndexActivity> screen = Robolectric.buildActivity(SearchIndexActivity.class,
                new Intent().putExtra("keyword", "").putExtra("type", 1)).setup();
        screens.add(screen);
        final SearchIndexActivity activity = screen.get();
        // Tests use searchView right away, so open() returns only after the screen has set it.
        waitUntil(new Host.Condition() {
            public boolean holds() {
                return activity.searchView != null;
            }
        });
        return activity;
    }

    private static ListAdapter rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Header and footer views would add to getCount(), so the wrapped adapter is used when
        // there is one.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    private static Host.Condition count(final ListView list, final int count) {
        return new Host.Condition() {
            public boolean holds() {
                return rows(list).getCount() == count;
            }
        };
    }

    private static View row(ListView list, int position) {
        // A new row view is built each time, with a null convertView, so its text reflects the
        // adapter's current data.
        return rows(list).getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void anAppKeywordShowsItsLoadingTextListsTheCatalogueAppsAndInstallsOneOnTheBox() throws Exception {
        // The try/finally stops the box even when an assertion fails; tearDown calls
        // Host.disconnect again on top of this.
        final BoxServer box = new BoxServer("127.0.0.1").start();
        try {
            assertTrue(Host.connect("127.0.0.1"));
            SearchIndexActivity activity = open();

            // Submitting the query shows the loading dialog before any results arrive, which is
            // why its text is checked first.
            activity.searchView.setQuery("桌球", true);
            assertEquals(activity.getString(R.string.search_hotkey_loading),
                    text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.unified_loading_view_text));
            ListView apps = activity.appResults.listView;
            waitUntil(count(apps, 1));
            View pool = row(apps, 0);
            assertEquals("桌球大师", text(pool, R.id.appName));

            // The install button asks the box to install the app; the wait ends once the box's
            // state lists the package.
            pool.findViewById(R.id.install).performClick();
            waitUntil(new Host.Condition() {
                public boolean holds() {
                    return box.state.findApp("com.example.game.pool") != null;
                }
            });
        } finally {
            Host.disconnect();
            box.stop();
        }
    }

    @Test
    public void resourcesAreListedBySiteAndMoreOpensTheirVideos() throws Exception {
        resourceSearchOn();
        SearchIndexActivity activity = open();

        activity.searchView.setQuery("星际旅程", true);
        ListView resources = activity.resourceResults.listView;
        // Five rows: rows 0 and 3 carry site names and row 2 a resource name, so each site's
        // resources follow its row.
        waitUntil(count(resources, 5));
        assertEquals("示例资源站", text(row(resources, 0), R.id.siteName));
        assertEquals("星际旅程 花絮", text(row(resources, 2), R.id.resName));
        assertEquals("样片资源网", text(row(resources, 3), R.id.siteName));
        View both = row(resources, 1);
        // Row 1's download control is hidden, and its more control opens the detail screen.
        assertEquals(View.GONE, both.findViewById(R.id.download).getVisibility());

        both.findViewById(R.id.more).performClick();
        // The detail screen is built from the intent that the more control started, so it carries
        // the same resource.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResourceDetailActivity.class.getName(), detail.getComponent().getClassName());
        ActivityController<ResourceDetailActivity> screen = Robolectric.buildActivity(ResourceDetailActivity.class, detail).setup();
        screens.add(screen);
        ListView videos = (ListView) screen.get().findViewById(R.id.result);
        waitUntil(count(videos, 2));
        assertEquals("星际旅程 下.mkv", text(row(videos, 1), R.id.resName));
    }

    @Test
    public void aSearchIsKeptInTheHistoryAndOfferedAgainWhileTyping() throws Exception {
        SearchIndexActivity activity = open();
        activity.searchView.setQuery("桌球", true);
        waitUntil(count(activity.appResults.listView, 1));

        // Typing a prefix of the saved word, then idling, runs the text watcher, which shows the
        // history popup with that single word.
        activity.searchEdit.setText("桌");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.historyPopup.isShowing());
        ListView history = (ListView) activity.historyPopup.getContentView().findViewById(R.id.listview);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("桌球", text(history.getAdapter().getView(0, null, history), R.id.search_word));
    }

    @Test
    public void aSelectionInTheSearchBoxIsDeletedOrReplacedWhole() throws Exception {
        SearchIndexActivity activity = open();
        activity.searchEdit.setText("星际旅程");
        // Deleting the whole 4-character selection leaves the box empty.
        activity.searchEdit.getText().delete(0, 4);
        assertEquals("", activity.searchEdit.getText().toString());

        // 56 copies of one character fill the box before the whole range is replaced with the new
        // word.
        String full = new String(new char[56]).replace('\0', '星');
        activity.searchEdit.setText(full);
        activity.searchEdit.getText().replace(0, 56, "桌球");
        assertEquals("桌球", activity.searchEdit.getText().toString());
    }

    @Test
    public void anEmptyQuerySearchesNothing() throws Exception {
        resourceSearchOn();
        SearchIndexActivity activity = open();

        // An empty query only shows the word_input toast: both lists stay empty and each search
        // lock keeps its single permit, so no search took a lock.
        activity.search("", false, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.word_input), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rows(activity.appResults.listView).getCount());
        assertEquals(0, rows(activity.resourceResults.listView).getCount());
        assertTrue(activity.appResults.searchLock.availablePermits() == 1 && activity.resourceResults.searchLock.availablePermits() == 1);
    }

    @Test
    public void withTheSwitchAtZeroTheResourceTabIsGone() throws Exception {
        // Any switch answer still on its way from the start lands before the switch is turned off.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // The step is set to 0 only after any late config answer has been applied, so that answer
        // cannot turn the switch back on.
        SettingsManager.getInstance().setRewardStep(0);
        SearchIndexActivity activity = open();

        // With the switch at 0, the screen builds a single page and hides the page indicator.
        assertEquals(1, activity.pageViews.size());
        assertEquals(View.GONE, activity.findViewById(R.id.indicator).getVisibility());
        activity.searchView.setQuery("星际旅程", true);
        waitUntil(new Host.Condition() {
            public boolean holds() {
                // Once the app search has given its permit back the query is finished, and the
                // resource results must still be empty.
                return activity.appResults.searchLock.availablePermits() == 1;
            }
        });
        assertEquals(0, activity.resourceResults.results.size());
    }
}
