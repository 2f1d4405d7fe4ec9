/*
 * Sends AppListRequest through the RequestDispatcher pool to a local CloudServer and blocks on a
 * latch until the request's callback fires, then checks the error code and the parsed
 * GetAppListResponse page.
 */
package com.cyvolio.tvassistant.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.tvassistant.common.RequestDispatcher;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The store's home list, page by page, from the cloud stand-in through the app's request pool. */
@RunWith(RobolectricTestRunner.class)
public class AppListRequestTest {

    private CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = new CloudServer(0).start().useAsProxy();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }

    /**
     * Records one callback; code stays -1 and response null if onResult never runs.
     */
    static class Result implements ResponseCallback {
        final CountDownLatch done = new CountDownLatch(1);
        int code = -1;
        Object response;

        public void onResult(int errCode, Object response) {
            code = errCode;
            this.response = response;
            // Counting down after both writes means the thread waiting in await sees them.
            done.countDown();
        }
    }

    private Result homePage(int pageNo) throws InterruptedException {
        AppListRequest request = new AppListRequest();
        // List type 2000 with a page size of 3, so each page holds up to three apps.
        request.listType = 2000;
        request.pageSize = 3;
        request.pageNo = pageNo;
        Result result = new Result();
        request.callback = result;
        RequestDispatcher.getInstance().execute(request);
        // The result of await is ignored; on a timeout the assertions see -1 and null.
        result.done.await(10, TimeUnit.SECONDS);
        return result;
    }

    @Test
    public void homeListComesPageByPage() throws Exception {
        Result first = homePage(1);
        assertEquals(0, first.code);
        GetAppListResponse page1 = (GetAppListResponse) first.response;
        // totalCount 3 here, and page 2 below is still served with different ids.
        assertEquals(3, page1.totalCount);
        assertEquals(3, page1.apps.size());
        assertEquals("v1", page1.apps.get(0).appId);

        GetAppListResponse page2 = (GetAppListResponse) homePage(2).response;
        assertEquals("v2", page2.apps.get(0).appId);
        assertEquals("t2", page2.apps.get(2).appId);
    }

    @Test
    public void aRequestThatGetsNoAnswerReportsANetworkError() throws Exception {
        // Stopped before the request, so it gets no answer and the callback reports code 1 with a
        // null response.
        cloud.stop();
        Result result = homePage(1);
        assertEquals(1, result.code);
        assertNull(result.response);
    }
}
