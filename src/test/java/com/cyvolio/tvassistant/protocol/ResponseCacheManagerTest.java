/*
 * Stores one GetAppListResponse under a URL with putAsync and waits for its save callback. It then
 * opens the app's SQLite file read-only to find the RESPONSE_CACHE row for that URL. Finally it
 * reads the entry back through getCached and checks that a URL never stored gives null.
 */
package com.cyvolio.tvassistant.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A reply kept by the response cache is in the app's database and comes back as it was. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponseCacheManagerTest {

    @Test
    public void aStoredReplyIsReadBackFromTheDatabase() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getInstance takes a context to find the app's database.
        ResponseCacheManager cache = ResponseCacheManager.getInstance(context);
        GetAppListResponse reply = new GetAppListResponse();
        reply.totalCount = 3;
        reply.apps = new ArrayList<GetAppListResponse.AppInfo>();
        GetAppListResponse.AppInfo app = new GetAppListResponse.AppInfo();
        app.appId = "v1";
        app.title = "影视大全";
        reply.apps.add(app);
        String url = "http://api.example/appTheme?themeType=home&pageNo=1";

        final CountDownLatch saved = new CountDownLatch(1);
        // putAsync returns before the save; the callback releases the latch once the entry is
        // written.
        cache.putAsync(url, reply, new SaveCallback<GetAppListResponse>() {
            public void onResult(CacheEntry<GetAppListResponse> entry) {
                saved.countDown();
            }
        });
        // The result of await is not checked; a save that never finishes shows up as a row count
        // of 0 below.
        saved.await(5, TimeUnit.SECONDS);

        // Opened read-only on the tvassistant.db file so the check cannot change the cache.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("tvassistant.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // The URL goes in as a bound parameter, so its ? and & are not read as SQL.
        Cursor row = db.rawQuery("SELECT URL FROM RESPONSE_CACHE WHERE URL = ?", new String[] { url });
        assertEquals(1, row.getCount());
        row.close();
        db.close();

        // The class argument tells getCached what type to rebuild the stored reply as.
        CacheEntry<GetAppListResponse> entry = cache.getCached(url, GetAppListResponse.class);
        assertEquals(3, entry.getResponse().totalCount);
        assertEquals("影视大全", entry.getResponse().apps.get(0).title);
        // A URL never stored gives null, not an empty entry.
        assertNull(cache.getCached("http://api.example/appTheme?themeType=necessary", GetAppListResponse.class));
    }
}
