/*
 * Drives XListView and PullToRefreshView with synthetic touch drags inside a Robolectric activity
 * and counts the listener calls in Calls. drag sends a down, four evenly spaced moves and an up,
 * then idles the main looper so posted work runs. On XListView, an upward drag at the end loads
 * more until setNoMoreData, after which the same drag reports no more data, and a downward drag
 * refreshes. On PullToRefreshView in header mode, a downward pull shows the header and calls the
 * listener, and onHeaderComplete hides it again.
 */
package com.cyvolio.tvassistant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two pull lists as the screens use them: pulls reach the listeners, completions end them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullListsTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own activity and
     * three-item adapter.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
            android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" });

    /**
     * Idling after setContentView lets layout run, so the views have sizes before they are
     * dragged.
     */
    private void show(View view) {
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger put down at fromY and dragged to toY in steps, then lifted. */
    private void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            // Example: from 600 to 100 the moves land at 475, 350, 225 and 100, steps of 125 px.
            float y = fromY + (toY - fromY) * i / 4;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        // The up comes 100 ms after the down, at toY.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Implements both listener interfaces, so one object counts the calls from either view.
     */
    static class Calls implements XListViewListener, OnHeaderRefreshListener {
        int refresh, loadMore, noMore, header;

        public void onRefresh() { refresh++; }
        public void onLoadMore() { loadMore++; }
        public void onNoMoreData() { noMore++; }
        public void onHeaderRefresh(PullToRefreshView view) { header++; }
    }

    @Test
    public void xListViewLoadsMoreAtItsEndUntilThereIsNoMore() {
        Calls calls = new Calls();
        XListView list = new XListView(activity);
        // Load-more has to be enabled before an upward pull at the end calls onLoadMore.
        list.setPullLoadEnable(true);
        list.setXListViewListener(calls);
        list.setAdapter(adapter);
        show(list);

        // From 600 up to 100: the finger moves up, pulling at the end of the list.
        drag(list, 600, 100);
        assertEquals(1, calls.loadMore);
        // stopLoadMore ends the running load; after setNoMoreData the next pull calls
        // onNoMoreData, and loadMore stays at 1.
        list.stopLoadMore();
        list.setNoMoreData();
        drag(list, 600, 100);
        assertEquals(1, calls.loadMore);
        assertEquals(1, calls.noMore);

        // A downward drag from 100 to 600 pulls at the top and calls onRefresh.
        drag(list, 100, 600);
        assertEquals(1, calls.refresh);
    }

    @Test
    public void pullToRefreshViewRefreshesOnAPullDownAndRestsOnComplete() {
        Calls calls = new Calls();
        PullToRefreshView view = new PullToRefreshView(activity, null);
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        view.addView(list);
        // The view is built in code, so onFinishInflate, which normally runs on inflation, is
        // called by hand after its list child is added.
        view.onFinishInflate();
        view.setMode(PullToRefreshView.Mode.HEADER);
        view.setOnHeaderRefreshListener(calls);
        show(view);

        drag(view, 100, 600);
        assertEquals(1, calls.header);
        // The header is read back as the view's first child.
        XListViewHeader header = (XListViewHeader) view.getChildAt(0);
        assertTrue(header.getVisiableHeight() > 0);

        // Idling after onHeaderComplete lets the header finish collapsing before its height is
        // checked.
        view.onHeaderComplete("12:00");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, header.getVisiableHeight());
        // An upward drag in header mode does not call onHeaderRefresh, so the count stays at 1.
        drag(view, 600, 100);
        assertEquals(1, calls.header);
    }
}
