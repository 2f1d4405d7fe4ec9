/*
 * Runs LixianManager against a stub CloudServer that serves the offline-space routes and acts as
 * the proxy. Before each test, setUp signs in with a TaskParams whose fields carry the account,
 * session and jump values, and clears BT task 9004 from the registry. The tests check the
 * account's space, the first task page and the file list of the BT task. tearDown stops the server
 * after each test.
 */
package com.cyvolio.common.lixian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.cloud.LixianRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The offline space of account 10001 (stubs/data/lixian_tasks.json) through the packet protocol,
 * with LixianManager started from the login slots as LixianAccountHelper fills them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LixianManagerTest {
    /**
     * Expected info hash of the first task on the page, 40 hex digits.
     */
    private static final String HASH = "0123456789abcdef0123456789abcdef01234567";
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        LixianRoutes.register(cloud);
        cloud.start().useAsProxy();
        TaskParams login = new TaskParams();
        login.size = 10001;
        login.remark = "session-10001";
        login.title = "jump-10001";
        // Any test after this point needs init to return true, so a failed sign-in stops setUp
        // here.
        assertTrue(LixianManager.getInstance().init(RuntimeEnvironment.getApplication(), login));
        // The task registry lives as long as the process: each test starts with the BT task unknown.
        TaskRegistry.remove(9004);
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    private XLLixianTask[] firstPage() throws Exception {
        LixianResultCallback page = new LixianResultCallback();
        // The reply arrives on page. await pumps the main looper until the callback fires, and
        // code 0 is the only result taken as success.
        LixianManager.getInstance().submitBtTask(0, true, 0, 100, null, page);
        assertEquals(0, page.await().code);
        return (XLLixianTask[]) page.result;
    }

    @Test
    public void spaceAndTaskPageCarryTheDetailsOfNormalAndBtTasks() throws Exception {
        LixianResultCallback user = new LixianResultCallback();
        LixianManager.getInstance().submitUser(null, user);
        AccountInfo account = (AccountInfo) user.await().result;
        assertEquals(10737418240L, account.maxStore);
        // Worked: 734003200 + 52428800 + 610271232 = 1396703232, so 10737418240 - 1396703232 =
        // 9340715008 bytes are expected to be free.
        assertEquals(10737418240L - 734003200L - 52428800L - 610271232L, account.availableSpace);
        assertEquals(4, account.totalNum);

        XLLixianTask[] tasks = firstPage();
        assertEquals(4, tasks.length);
        assertTrue(tasks[0].isBtTask());
        assertEquals("公开课合集", tasks[0].getDetailInfo().taskname);
        assertEquals(HASH, ((XLLixianBtTask) tasks[0]).getTorrentInfoHash());
        // The indexes follow the stub data's order: the BT task is first, a failed task second,
        // and the named video last.
        assertEquals(XLLX_DOWNLOADSTATUS.failed, tasks[1].getDetailInfo().download_status);
        assertEquals("旅行记录.mp4", tasks[3].getDetailInfo().taskname);
        assertEquals("http://lixian.example/file/9001", tasks[3].getDetailInfo().lixian_url);
    }

    @Test
    public void aBtTaskListsAndCountsItsFiles() throws Exception {
        XLLixianBtTask bt = (XLLixianBtTask) firstPage()[0];
        LixianResultCallback files = new LixianResultCallback();
        // Only two entries come back here, while the file count checked below must reach 3.
        bt.obtainSubTasks(0, 1, 100, 0, null, files);
        XLLixianTask[] rest = (XLLixianTask[]) files.await().result;
        assertEquals(2, rest.length);
        assertEquals("第2课.mp4", rest[0].getDetailInfo().taskname);
        assertEquals("bt://" + HASH + "/2", rest[1].getDetailInfo().url);

        // getFileCount fills in asynchronously. The loop pumps the main looper for up to 500
        // rounds of 10 ms, about 5 seconds, and stops once the count is non-zero.
        for (int i = 0; i < 500 && bt.getFileCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(3, bt.getFileCount());
    }
}
