/*
 * Drives the remote-download client through a CloudServer that serves the remote-device routes and
 * acts as the proxy. setUp sets a logged-in user and calls RemoteUtils.reportLoginInfo before any
 * test runs, so the RemoteControl singleton can list the account's bound boxes. tearDown resets
 * that singleton and then stops the server, so each test starts with fresh remote state. Tests
 * reach boxes through listBoxes and tasks through findTask, and both block on a
 * RemoteResultCallback until its reply has arrived.
 */
package com.cyvolio.common.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.cyvolio.stubs.cloud.CloudServer;
import com.cyvolio.stubs.cloud.RemoteDeviceRoutes;
import com.cyvolio.tvassistant.login.LoginManager;
import com.cyvolio.tvassistant.remote.RemoteUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Remote download after login (RemoteUtils.reportLoginInfo, as the login callback calls it), against
 * the remote-download stand-in: account 10001 (tvfan) has two boxes bound (stubs/data/remote_devices.json).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteControlTest {
    private CloudServer cloud;

    @Before
    public void setUp() throws Exception {
        cloud = new CloudServer(0);
        // The routes are registered before start and useAsProxy, so the first request the client
        // sends already finds the remote-device handlers.
        RemoteDeviceRoutes.register(cloud);
        cloud.start().useAsProxy();
        // The user has to be in LoginManager before reportLoginInfo runs, since that call reports
        // this login (id 10001, session-10001) to the remote service.
        LoginManager.getInstance().setUserInfo(new LoginManager.UserInfo(10001L, "tvfan", "tv-pass-1", "", "session-10001",
                (byte) 3, "jump-10001", "", 0, 0, "", "电视迷", 0, 1, 2, 0));
        RemoteUtils.reportLoginInfo();
    }

    @After
    public void tearDown() {
        // The singleton is reset before the server stops, so boxes listed in this test are not
        // carried into the next one.
        RemoteControl.getInstance().reset();
        cloud.stop();
    }

    private XLRemoteDevice[] listBoxes() throws Exception {
        // sendRequest(1, null, ...) answers through the device-array onResult overload, which
        // stores the array in result for the cast below.
        RemoteResultCallback peers = new RemoteResultCallback();
        RemoteControl.getInstance().sendRequest(1, null, peers);
        return (XLRemoteDevice[]) peers.await().result;
    }

    private XLRC_REMOTETASK findTask(XLRemoteDevice box, String name) throws Exception {
        // Fetches the box's task list with the fixed arguments shown and returns the first task
        // whose name equals name, or null when none matches, so a caller that reads a field of a
        // missing task fails with a NullPointerException.
        RemoteResultCallback list = new RemoteResultCallback();
        box.obtainTaskList(0, 20, 0, 1, null, list);
        for (XLRC_REMOTETASK task : (XLRC_REMOTETASK[]) list.await().result) {
            if (name.equals(task.name)) {
                return task;
            }
        }
        return null;
    }

    @Test
    public void afterLoginTheBoundBoxesList() throws Exception {
        XLRemoteDevice[] boxes = listBoxes();
        // The checks fix both the count and the order of the boxes: index 0 and index 1 are named
        // as shown.
        assertEquals(2, boxes.length);
        assertEquals("客厅下载宝", boxes[0].getDeviceInfo().name);
        assertEquals("书房NAS", boxes[1].getDeviceInfo().name);
    }

    @Test
    public void aUrlTaskCreatedOnABoxAppearsInItsTaskList() throws Exception {
        XLRemoteDevice box = listBoxes()[1];
        RemoteResultCallback created = new RemoteResultCallback();
        RemoteUtils.createNormalTask("http://files.example/clip.mp4", "clip.mp4", box, created);
        assertEquals(0, created.await().code);
        // The cast holds only because the create reply came through the CreateTaskItem overload;
        // the first item must have index 0.
        assertEquals(0, ((CreateTaskItem[]) created.result)[0].index);

        XLRC_REMOTETASK task = findTask(box, "clip.mp4");
        assertNotNull(task);
        assertEquals("http://files.example/clip.mp4", task.url);
    }

    @Test
    public void pausingAndStartingATaskChangesItsStatus() throws Exception {
        XLRemoteDevice box = listBoxes()[0];
        // The task is found by name on the first box, so that box must already hold it before the
        // test pauses it.
        long id = findTask(box, "演唱会.mp4").taskid;

        RemoteResultCallback paused = new RemoteResultCallback();
        box.pauseTask(id, null, paused);
        assertEquals(0, paused.await().code);
        // Each status check fetches the list again instead of reading the earlier task object, so
        // it sees what the service reports now: 9 after the pause and 0 after the start.
        assertEquals(9, findTask(box, "演唱会.mp4").status);

        RemoteResultCallback started = new RemoteResultCallback();
        box.startTask(id, null, started);
        assertEquals(0, started.await().code);
        assertEquals(0, findTask(box, "演唱会.mp4").status);
    }

    @Test
    public void aWrongBindCodeGetsTheServicesError() throws Exception {
        RemoteResultCallback bound = new RemoteResultCallback();
        // A bind code the service rejects must come back with the service's code and message
        // unchanged, and the box count stays at two, so a failed bind adds no device.
        RemoteControl.getInstance().bindDevice(null, "00000000", 0, null, bound);
        assertEquals(11, bound.await().code);
        assertEquals("bind code not valid", bound.message);
        assertEquals(2, listBoxes().length);
    }
}
